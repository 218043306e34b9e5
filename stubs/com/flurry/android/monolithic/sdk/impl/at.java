// Stand-in for the ad SDK's class at (web view chrome client).
package com.flurry.android.monolithic.sdk.impl;

import android.webkit.WebChromeClient;

final class at extends WebChromeClient {
    at(ar webView, byte unused) {
    }
}
