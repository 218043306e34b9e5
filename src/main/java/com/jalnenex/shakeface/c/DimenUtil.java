/*
 * Uses AppConfig.density from init; 10 dp at density 2.625 rounds to 26.
 */
package com.jalnenex.shakeface.c;

import com.jalnenex.shakeface.AppConfig;

public final class DimenUtil {

    /** Density-independent pixels to screen pixels, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * AppConfig.density);
    }
}
