/*
 * Brightens the colour channels of an ARGB pixel array through a 256-entry lookup table built on
 * each call, so each pixel costs three table reads.
 */
package com.jalnenex.shakeface.image.filter;

/**
 * Gamma curve on each colour channel: out = 255 * (in / 255) ^ (1 / gamma). Gamma 2 lifts the
 * dark tones, so features in shadow (brows, eyes, hair) keep their contrast. Alpha is kept.
 */
public class GammaFilter {

    private float gamma = 2.0f;

    public int[] filter(int[] argb, int w, int h) {
        int[] table = new int[256];
        for (int v = 0; v < 256; v++) {
            // Example: 64 maps to round(255 * sqrt(64 / 255)) = 128, while 0 and 255 stay fixed.
            table[v] = (int) Math.round(255 * Math.pow(v / 255.0, 1 / gamma));
        }
        int[] out = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            int c = argb[i];
            out[i] = (c & 0xff000000) | (table[(c >> 16) & 0xff] << 16)
                    | (table[(c >> 8) & 0xff] << 8) | table[c & 0xff];
        }
        return out;
    }
}
