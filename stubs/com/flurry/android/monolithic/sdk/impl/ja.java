// Stand-in for the ad SDK's class ja (logger).
package com.flurry.android.monolithic.sdk.impl;

import android.util.Log;

final class ja {
    private ja() {}

    static void a(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
