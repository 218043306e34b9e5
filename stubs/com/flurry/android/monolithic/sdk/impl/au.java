// Stand-in for the ad SDK's class au (web view client).
package com.flurry.android.monolithic.sdk.impl;

import android.webkit.WebViewClient;

final class au extends WebViewClient {
    au(ar webView, byte unused) {
    }
}
