/*
 * Posterises an ARGB pixel array. initLevels and initMode change settings that only later filter
 * calls use, so call them before filter.
 */
package com.jalnenex.shakeface.image.filter;

/**
 * Threshold to a number of evenly spaced levels: v becomes (v * levels / 256) * 255 / (levels - 1).
 * Until initLevels there are 256 levels (no change); initLevels sets two, black and white. Until
 * initMode each colour channel is cut on its own; initMode cuts the luminance into a grey.
 * Alpha is kept.
 */
public class SecondThresholdFilter {

    private int levels = 256;
    private boolean grayMode = false;

    public void initLevels() {
        levels = 2;
    }

    public void initMode() {
        grayMode = true;
    }

    public int[] filter(int[] argb, int w, int h) {
        int[] out = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            int c = argb[i];
            if (grayMode) {
                out[i] = UnpaintingFilter.gray(c, cut(UnpaintingFilter.luminance(c)));
            } else {
                out[i] = (c & 0xff000000) | (cut((c >> 16) & 0xff) << 16)
                        | (cut((c >> 8) & 0xff) << 8) | cut(c & 0xff);
            }
        }
        return out;
    }

    private int cut(int v) {
        // Evaluated left to right in integers. With two levels, 127 * 2 / 256 = 0 gives black and
        // 200 * 2 / 256 = 1 gives 255; with 256 levels, v comes back unchanged.
        return v * levels / 256 * 255 / (levels - 1);
    }
}
