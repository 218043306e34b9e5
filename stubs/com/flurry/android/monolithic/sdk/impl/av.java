// Stand-in for the ad SDK's class av (web view closing handler).
package com.flurry.android.monolithic.sdk.impl;

public interface av {
    void a(ar webView, ay webResult);
}
