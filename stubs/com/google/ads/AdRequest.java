// Stands in for the AdMob SDK (com.google.ads), which cannot be had here: an ad request.
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
        NO_FILL
    }
}
