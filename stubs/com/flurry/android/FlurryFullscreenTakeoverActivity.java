// Stand-in for the ad SDK's class FlurryFullscreenTakeoverActivity (full-screen ad). Ads never fill.
package com.flurry.android;

import android.app.Activity;

import com.flurry.android.monolithic.sdk.impl.ay;

public class FlurryFullscreenTakeoverActivity extends Activity {
    public static void a(FlurryFullscreenTakeoverActivity activity, ay webResult) {
    }
}
