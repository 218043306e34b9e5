package com.jalnenex.shakeface.image.filter;

/**
 * Binarises: luminance below 128 becomes black, the rest white. Alpha is kept.
 */
public class ThresholdFilter {

    private int level = 128;

    public int[] filter(int[] argb, int w, int h) {
        int[] out = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            out[i] = UnpaintingFilter.gray(argb[i], UnpaintingFilter.luminance(argb[i]) < level ? 0 : 255);
        }
        return out;
    }
}
