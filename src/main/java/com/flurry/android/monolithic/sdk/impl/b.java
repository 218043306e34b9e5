/*
 * Closing handler for the fullscreen takeover activity: when the web panel reports a result, it
 * hands the result to the activity's static a method and then finishes the activity.
 */
package com.flurry.android.monolithic.sdk.impl;

import com.flurry.android.FlurryFullscreenTakeoverActivity;

public final class b implements av {
    final FlurryFullscreenTakeoverActivity qU;

    private b(final FlurryFullscreenTakeoverActivity activity) {
        this.qU = activity;
    }

    public b(final FlurryFullscreenTakeoverActivity activity, final a_2 unused) {
        this(activity);
    }

    @Override
    public final void a(final ar webView, final ay webResult) {
        FlurryFullscreenTakeoverActivity.a(qU, webResult);
        qU.finish();
    }

}
