/*
 * Plain holder; both fields start null until they are set.
 */
package com.jalnenex.shakeface.ui.custom;

import android.graphics.Rect;

/**
 * One erase: the bitmap region it covered and, row-major inside it, the pixels it cleared (0
 * where it left the pixel alone).
 */
final class EraseStep {
    Rect region;
    /**
     * The length must equal region width × height, e.g. 40 for a 10×4 region.
     */
    int[] pixels;
}
