/*
 * AdListener bound to EditorActivity; it reads the activity's interstitialAd field when a callback
 * fires.
 */
package com.jalnenex.shakeface.ui;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/** Shows the interstitial once it has loaded; a failed load shows nothing. */
final class InterstitialListener implements AdListener {
    final EditorActivity activity;

    InterstitialListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // Shows the activity's field and not the ad argument, so whatever interstitialAd holds at
        // this moment is what appears.
        activity.interstitialAd.show();
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
    }
}
