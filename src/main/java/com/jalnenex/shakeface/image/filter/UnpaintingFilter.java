/*
 * Greys an ARGB pixel array; its luminance and gray helpers are shared by the other filters in
 * this package.
 */
package com.jalnenex.shakeface.image.filter;

/**
 * Takes the colour out of a picture: each pixel becomes the grey of its luminance, alpha kept.
 */
public class UnpaintingFilter {

    public int[] filter(int[] argb, int w, int h) {
        int[] out = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            out[i] = gray(argb[i], luminance(argb[i]));
        }
        return out;
    }

    /** 0..255, weighted 0.30 red, 0.59 green, 0.11 blue. */
    static int luminance(int c) {
        // The weights 77, 150 and 29 add up to 256, so >> 8 divides them out and white stays 255.
        return (((c >> 16) & 0xff) * 77 + ((c >> 8) & 0xff) * 150 + (c & 0xff) * 29) >> 8;
    }

    /** The grey v with the alpha of c. */
    static int gray(int c, int v) {
        return (c & 0xff000000) | (v << 16) | (v << 8) | v;
    }
}
