/*
 * Wraps a WebChromeClient custom view callback so that a() can tell the WebView the custom view
 * was hidden; a null callback makes a() do nothing.
 */
package com.flurry.android.monolithic.sdk.impl;

import android.webkit.WebChromeClient;

final class ba implements ax {
    final ar qS;
    private WebChromeClient.CustomViewCallback qV;


    public ba(final ar webView,
              final WebChromeClient.CustomViewCallback callback) {
        this.qS = webView;
        this.qV = callback;
    }

    @Override
    public final void a() {
        if (qV != null) {
            qV.onCustomViewHidden();
        }
    }
}
