/*
 * Robolectric tests of the ar view: its WebView loads the given URL, its child buttons step
 * through the history or report a result through the closing handler, and c tears the WebView
 * down.
 */
package com.flurry.android.monolithic.sdk.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.flurry.android.FlurryFullscreenTakeoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArTest {
    private final ar view = new ar(RuntimeEnvironment.getApplication(), "http://ad.test/a");
    private final List<ay> results = new ArrayList<ay>();

    private void click(int index) {
        view.getChildAt(index).performClick();
    }

    @Test
    public void buttonsStepHistoryOrReportResults() {
        ShadowWebView web = shadowOf(view.qI);
        assertEquals("http://ad.test/a", web.getLastLoadedUrl());
        view.setBasicWebViewClosingHandler((v, r) -> results.add(r));
        web.pushEntryToHistory("http://ad.test/a");
        web.pushEntryToHistory("http://ad.test/b");

        // With the history at its last entry, the test expects child 3 to make no goForward call,
        // and expects it to make one after child 2 has gone back.
        click(3);
        assertEquals(0, web.getGoForwardInvocations());
        click(2);
        click(3);
        assertEquals(1, web.getGoForwardInvocations());
        click(2);
        assertEquals(2, web.getGoBackInvocations());
        // Stepping back or forward inside the history reports nothing to the handler.
        assertTrue(results.isEmpty());

        // Child 2 with no earlier page reports WEB_RESULT_BACK instead, and child 1 reports
        // WEB_RESULT_CLOSE.
        click(2);
        click(1);
        assertEquals(List.of(ay.WEB_RESULT_BACK, ay.WEB_RESULT_CLOSE), results);
    }

    @Test
    public void destroyRunsOnce() {
        ShadowWebView web = shadowOf(view.qI);
        view.c();
        assertTrue(web.wasDestroyCalled());
        assertNull(view.getUrl());
        // Child index 3 existed before c, so c leaves one child fewer.
        assertEquals(3, view.getChildCount());
        view.c();
        assertNull(view.qI);
    }

    @Test
    public void resultFinishesTakeover() {
        FlurryFullscreenTakeoverActivity activity =
                Robolectric.buildActivity(FlurryFullscreenTakeoverActivity.class).create().get();
        // With an empty history child 2 reports a result, and the handler b is expected to finish
        // the activity.
        view.setBasicWebViewClosingHandler(new b(activity, null));
        click(2);
        assertTrue(activity.isFinishing());
    }
}
