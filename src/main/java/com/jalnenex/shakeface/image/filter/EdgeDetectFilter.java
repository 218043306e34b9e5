/*
 * Turns an ARGB pixel array into a grey line drawing of its brightness changes, and setStrength
 * scales how dark the lines get. The input must hold at least w * h pixels and is left unchanged;
 * the result is a new array.
 */
package com.jalnenex.shakeface.image.filter;

/**
 * Sobel edge detection on luminance. The edge value is (|gx| + |gy|) / 8 times the strength,
 * capped at 255, and is drawn dark on white (255 - edge), so a flat area stays white and a
 * brightness step becomes a dark line. Border pixels repeat the nearest row or column; alpha is
 * kept.
 */
public class EdgeDetectFilter {

    private float strength = 1.0f;

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public int[] filter(int[] argb, int w, int h) {
        int[] lum = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            lum[i] = UnpaintingFilter.luminance(argb[i]);
        }
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Clamped neighbour rows: on row 0, up equals row, so the top row repeats; likewise
            // down on the last row.
            int up = Math.max(y - 1, 0) * w, row = y * w, down = Math.min(y + 1, h - 1) * w;
            for (int x = 0; x < w; x++) {
                int l = Math.max(x - 1, 0), r = Math.min(x + 1, w - 1);
                int gx = lum[up + r] + 2 * lum[row + r] + lum[down + r]
                        - lum[up + l] - 2 * lum[row + l] - lum[down + l];
                int gy = lum[down + l] + 2 * lum[down + x] + lum[down + r]
                        - lum[up + l] - 2 * lum[up + x] - lum[up + r];
                // Example: a vertical step from 0 to 255 gives gx = 1020 and gy = 0, so edge is
                // 127 at strength 1 (grey 128) and is capped at 255 (black) from strength 2.
                int edge = (int) Math.min(255f, (Math.abs(gx) + Math.abs(gy)) / 8f * strength);
                out[row + x] = UnpaintingFilter.gray(argb[row + x], 255 - edge);
            }
        }
        return out;
    }
}
