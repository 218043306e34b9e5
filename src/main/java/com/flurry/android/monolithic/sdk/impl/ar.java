/*
 * Full-screen panel that shows a WebView with three image buttons laid over it: close, back and
 * forward. Button clicks and the in-view back logic try the WebView history first and fall back to
 * the qP closing handler with a result code. The au and at clients are created with this panel,
 * and the e flag marks when the chrome client is showing a custom view. After c() tears the
 * WebView down, qI is null and every method that uses it skips that work.
 */
package com.flurry.android.monolithic.sdk.impl;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public final class ar extends RelativeLayout
    implements View.OnClickListener {
    final String a;
    boolean qR;
    // True while the chrome client shows a custom view.
    boolean e;
    private ImageView qM;
    WebView qI;

    private ImageView qL;
    private ImageView qN;
    private WebChromeClient qK;
    private WebViewClient qJ;

    /**
     * View ids for the three buttons, read back in onClick to tell them apart.
     */
    private final int i = 0;
    private final int j = 1;
    private final int nh = 2;

    aw qQ;
    az qO;

    /**
     * Handles when the webview should be closed.
     */
    private av qP;


    @TargetApi(VERSION_CODES.HONEYCOMB)
    public ar(final Context context, final String url) {

        super(context);
        a = this.getClass().getSimpleName();

        qI = new WebView(context);
        qJ = new au(this, (byte) 0);
        qK = new at(this, (byte) 0);

        qI.getSettings().setJavaScriptEnabled(true);
        qI.getSettings().setUseWideViewPort(true);
        qI.getSettings().setLoadWithOverviewMode(true);
        qI.getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from Honeycomb on, so older devices keep the default
        // zoom control display.
        if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
            qI.getSettings().setDisplayZoomControls(false);
        }
        qI.setWebViewClient(qJ);
        qI.setWebChromeClient(qK);
        qI.loadUrl(url);


        qL = new ImageView(context);
        qL.setId(i);
        qL.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
        qL.setOnClickListener(this);

        qM = new ImageView(context);
        qM.setId(j);
        qM.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_revert));
        qM.setOnClickListener(this);

        qN = new ImageView(context);
        qN.setId(nh);
        qN
                .setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_directions));
        qN.setOnClickListener(this);

        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The WebView is added first so the buttons, added later, are drawn on top of it.
        addView(qI);

        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                    LayoutParams.WRAP_CONTENT);
        // With no vertical rule the close button sits at the top edge, centered across the width.
        closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(qL, closeParams);

        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                   LayoutParams.WRAP_CONTENT);

        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        addView(qM, leftParams);

        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                    LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(qN, rightParams);


    }

    public final void setBasicWebViewUrlLoadingHandler(final az urlLoadingHandler) {
        this.qO = urlLoadingHandler;
    }

    public final az getBasicWebViewUrlLoadingHandler() {
        return qO;
    }

    public final void setBasicWebViewClosingHandler(final av closingHandler) {
        this.qP = closingHandler;
    }

    public final av getBasicWebViewClosingHandler() {
        return qP;
    }

    public final void setBasicWebViewFullScreenTransitionHandler(
            final aw fullscreenTransitionHandler) {
        qQ = fullscreenTransitionHandler;
    }

    public final aw getBasicWebViewFullScreenTransitionHandler() {
        return qQ;
    }

    public final String getUrl() {
        if (qI != null) {
            return qI.getUrl();
        }
        return null;
    }

    /**
     * Reports whether b() has something to undo: a custom view being shown, or WebView history to
     * go back through.
     */
    public final boolean a() {
        if (e) return true;
        if ((qI != null) && qI.canGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * Hiding the custom view takes priority over history, matching the order checked in a().
     */
    public final void b() {
        if (e) {
            qK.onHideCustomView();
        } else {
            if (qI != null) {
                qI.goBack();
            }
        }
    }

    @Override
    public final void onClick(final View v) {
        switch (v.getId()) {
            case i:
                if (qP != null) {
                    qP.a(ar.this, ay.WEB_RESULT_CLOSE);
                }
                break;
            // Back walks WebView history first and reports WEB_RESULT_BACK to the closing handler
            // only when there is nothing to go back to.
            case j:
                if ((qI != null) && qI.canGoBack()) {
                    qI.goBack();
                } else {
                    if (qP != null) {
                        qP.a(ar.this, ay.WEB_RESULT_BACK);
                    }
                }
                break;
            // Forward does nothing when there is no forward history; it never reaches the closing
            // handler.
            case nh:
                if ((qI != null) && qI.canGoForward()) {
                    qI.goForward();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Destroys the reference to the internal webview.
     */
    @TargetApi(VERSION_CODES.HONEYCOMB)
    public final void c() {
        // Repeated calls do nothing after the first, because qI is cleared at the end.
        if (qI != null) {
            removeView(qI);

            //Shutdown any outstanding operations
            qI.stopLoading();

            // WebView.onPause is guarded by API level because it is not available before
            // Honeycomb.
            if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
                //Stop any videos or timers
                qI.onPause();
            }

            qI.destroy();

            qI = null;
        }
    }
}
