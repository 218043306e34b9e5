// Stand-in for the ad SDK's class je (display units).
package com.flurry.android.monolithic.sdk.impl;

import android.content.res.Resources;

final class je {
    private je() {}

    // dp to px
    static int b(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
