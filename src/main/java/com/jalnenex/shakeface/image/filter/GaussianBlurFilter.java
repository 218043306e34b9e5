/*
 * Blurs with a horizontal pass and then a vertical pass, each writing a new array; together they
 * apply the 5 by 5 product of the kernel with itself.
 */
package com.jalnenex.shakeface.image.filter;

/**
 * Gaussian blur of radius 2: the kernel 1 4 6 4 1 (/ 16) across, then down, on all four
 * channels. Border pixels repeat the nearest row or column.
 */
public class GaussianBlurFilter {

    private static final int[] KERNEL = {1, 4, 6, 4, 1};

    public int[] filter(int[] argb, int w, int h) {
        return pass(pass(argb, w, h, 1, 0), w, h, 0, 1);
    }

    private static int[] pass(int[] in, int w, int h, int dx, int dy) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    int sum = 0;
                    for (int k = -2; k <= 2; k++) {
                        int sx = Math.min(Math.max(x + k * dx, 0), w - 1);
                        int sy = Math.min(Math.max(y + k * dy, 0), h - 1);
                        // Using >>> with the 0xff mask reads alpha as 0..255 rather than as a
                        // negative value.
                        sum += ((in[sy * w + sx] >>> shift) & 0xff) * KERNEL[k + 2];
                    }
                    // The kernel sums to 16, and adding 8 rounds to nearest. Example: one 255
                    // pixel among zeros becomes (6 * 255 + 8) / 16 = 96 after one pass.
                    c |= ((sum + 8) / 16) << shift;
                }
                out[y * w + x] = c;
            }
        }
        return out;
    }
}
