/*
 * Plain enum with no fields or methods; each constant is only a tag.
 */
package com.jalnenex.shakeface.ui;

/**
 * Where the editor puts an item's view: TOP in the face frame itself (over both layers), MIDDLE
 * in the middle layer, BOTTOM in the bottom layer.
 */
public enum LayerPosition {
    TOP, MIDDLE, BOTTOM
}
