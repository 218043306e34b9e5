/*
 * Eight ARGB colours: entry 0 has alpha 0 and is fully transparent, while the rest have alpha FF
 * and are opaque.
 */
package com.jalnenex.shakeface.ui;

/**
 * The colours of the editor's colour panel, indexed by the swatch tags (0..7). Entry 0 is "no
 * colour": the editor skips it, and as a filter it leaves the item as drawn.
 */
public final class ColorPalette {
    public static final int[] colors = {
            0x00000000, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
            0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFF6D4C41
    };
}
