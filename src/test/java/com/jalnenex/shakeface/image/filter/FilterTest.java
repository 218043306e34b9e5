/*
 * Pins down the pixel output of the image filters on tiny ARGB arrays. Each filter is called as
 * filter(pixels, width, height) and returns the filtered array. Expected values are worked out by
 * hand, so a change to any coefficient, rounding rule or default setting shows up as a single
 * wrong pixel.
 */
package com.jalnenex.shakeface.image.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Packs an opaque grey pixel with alpha 0xff and v in red, green and blue. v must stay within
     * 0..255, or it spills into the neighbouring channel.
     */
    private static int gray(int v) {
        return 0xff000000 | v << 16 | v << 8 | v;
    }

    @Test
    public void unpaintingAndGammaMapEachPixel() {
        // Unpainting greys each pixel but keeps its alpha. Pure red gives 76 and the
        // half-transparent green gives alpha 0x80 with grey 149, which are 255 times 0.299 and
        // 0.587 rounded down. For gamma, grey 64 maps to 127.75 and is expected as 128, so the
        // result is rounded to the nearest value, not truncated.
        assertArrayEquals(new int[] {gray(76), 0x80000000 | 149 << 16 | 149 << 8 | 149},
                new UnpaintingFilter().filter(new int[] {0xffff0000, 0x8000ff00}, 2, 1));
        // gamma 2: 255 * sqrt(v / 255)
        assertArrayEquals(new int[] {gray(0), gray(128), gray(255)},
                new GammaFilter().filter(new int[] {gray(0), gray(64), gray(255)}, 3, 1));
    }

    @Test
    public void edgesAreDarkWhereBrightnessSteps() {
        int b = gray(0), w = gray(255);
        EdgeDetectFilter edges = new EdgeDetectFilter();
        // Strength is set explicitly, so the expected row does not depend on the filter's default.
        edges.setStrength(2f);
        // A 6x1 row steps from black to white. The two pixels on either side of the step turn
        // black and the flat runs turn white, so edges come out dark on a light ground.
        assertArrayEquals(new int[] {w, w, b, b, w, w}, edges.filter(new int[] {b, b, b, w, w, w}, 6, 1));
    }

    @Test
    public void blurSpreadsAPoint() {
        // A single white pixel at index 12, the centre of a 5x5 black image, traces the blur
        // kernel.
        int[] in = new int[25];
        java.util.Arrays.fill(in, gray(0));
        in[12] = gray(255);
        int[] out = new GaussianBlurFilter().filter(in, 5, 5);
        // The centre keeps 36 of 255 and its right neighbour gets 24. Even the far corner gets 1,
        // so the kernel reaches two pixels out in each direction.
        assertEquals(gray(36), out[12]);
        assertEquals(gray(24), out[13]);
        assertEquals(gray(1), out[0]);
    }

    /**
     * The plain threshold splits between 223 and 224: 10 and 223 go black, while 224 and 250 go
     * white.
     */
    @Test
    public void thresholdsBinarise() {
        assertArrayEquals(new int[] {gray(0), gray(0), gray(255), gray(255)},
                new ThresholdFilter().filter(new int[] {gray(10), gray(223), gray(224), gray(250)}, 4, 1));
        // The second threshold is set up with initLevels and initMode before filtering, so these
        // expectations rest on the levels and mode those calls set.
        SecondThresholdFilter second = new SecondThresholdFilter();
        second.initLevels();
        second.initMode();
        // Unlike the plain threshold, this one keeps alpha. The half-transparent pixel becomes
        // black with its alpha 0x80 intact, and the opaque light pixel becomes white.
        assertArrayEquals(new int[] {0x80000000, gray(255)},
                second.filter(new int[] {0x802040ff, 0xffe0c080}, 2, 1));
    }

}
