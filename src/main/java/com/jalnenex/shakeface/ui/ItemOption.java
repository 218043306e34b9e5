/*
 * Immutable value holder whose single int is fixed by the constructor.
 */
package com.jalnenex.shakeface.ui;

/**
 * One entry of an item's option strip in the editor: the icon shown for that value.
 */
public final class ItemOption {
    public final int iconId;

    public ItemOption(int iconId) {
        this.iconId = iconId;
    }
}
