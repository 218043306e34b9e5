// Stands in for the AdMob SDK (com.google.ads), which cannot be had here: an interstitial ad.
// No ad ever fills: each load reports NO_FILL to the listener, on the main thread after the
// caller returns (the caller sets its listener after loadAd).
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Activity activity, String adUnitId) {
    }

    /**
     * The request is never read, and nothing is fetched.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Never reached: no ad loads. */
    public void show() {
    }
}
