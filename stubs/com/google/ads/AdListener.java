// Stands in for the AdMob SDK (com.google.ads), which cannot be had here: the ad listener.
package com.google.ads;

public interface AdListener {

    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
}
