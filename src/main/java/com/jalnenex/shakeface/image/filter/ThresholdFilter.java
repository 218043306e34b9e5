/*
 * Maps each pixel of an ARGB array to pure black or white by its luminance, using the helpers of
 * UnpaintingFilter.
 */
package com.jalnenex.shakeface.image.filter;

/**
 * Binarises: luminance below 224 becomes black, the rest white. Alpha is kept. The level is high
 * because the dodged, blurred face is white except along edges, where it keeps a lighter grey.
 */
public class ThresholdFilter {

    private int level = 224;

    public int[] filter(int[] argb, int w, int h) {
        int[] out = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            // Example: luminance 223 becomes black, and 224 stays white.
            out[i] = UnpaintingFilter.gray(argb[i], UnpaintingFilter.luminance(argb[i]) < level ? 0 : 255);
        }
        return out;
    }
}
