/*
 * Robolectric tests drive MainActivity_ in both launch modes, chosen by the boolean
 * "withAnimation" extra. They check the views it shows, the activities its buttons start, the
 * MAIN_START analytics event and the back-key confirmation dialog. The animated test swaps
 * BackgroundExecutor for one that runs tasks inline and idles the main looper so that background
 * and posted steps are done before it asserts. tearDown puts the default executor back. The event
 * check works because FlurryAgent here keeps logged event names in a static list.
 */
package com.jalnenex.shakeface.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.jalnenex.shakeface.R;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // The executor is static state, so without this reset the inline Runnable::run from the
        // animated test would carry over and run later tests' background work on the calling
        // thread.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    private static MainActivity_ open(boolean withAnimation) {
        // The key must match the one the activity reads; SplashActivity_ sends true under this
        // same key.
        Intent intent = new Intent().putExtra("withAnimation", withAnimation);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // bound and its start logic has run when it is returned.
        return Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
    }

    @Test
    public void plainPathShowsEverythingAtOnce() {
        MainActivity_ main = open(false);

        // On the plain path all 20 sample children are present right after setup, with no looper
        // idling.
        assertEquals(20, main.sampleLayout.getChildCount());
        assertEquals(View.VISIBLE, main.shadowLayout.getVisibility());
        assertEquals(View.VISIBLE, main.makeButton.getVisibility());
        assertEquals(View.VISIBLE, main.galleryButton.getVisibility());
        assertEquals("v 1.0", main.versionText.getText().toString());
        assertTrue(FlurryAgent.events.contains("MAIN_START"));
    }

    @Test
    public void animatedPathPostsItemsThenIntro() {
        // Running background tasks inline on the calling thread means their posts to the main
        // looper are already queued when idle() below drains them.
        BackgroundExecutor.setExecutor(Runnable::run);
        MainActivity_ main = open(true);
        // Runs the main-looper tasks due at the current clock time, which adds the items and shows
        // the buttons.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(20, main.sampleLayout.getChildCount());
        assertEquals(View.VISIBLE, main.buttonLayout.getVisibility());
        assertEquals(View.VISIBLE, main.makeButton.getVisibility());
        assertEquals(View.VISIBLE, main.galleryButton.getVisibility());
        // the titles shake in opposite directions (the intro's shake is over by now: run it again)
        main.showTitles();
        // Moving the clock on 40 ms lets the first animation frames run, so both titles have moved
        // off zero by the checks below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertTrue(main.firstTitle.getTranslationX() < 0);
        assertTrue(main.secondTitle.getTranslationX() > 0);
    }

    @Test
    public void buttonsOpenCameraGalleryAndSite() {
        MainActivity_ main = open(false);

        main.makeButton.performClick();
        // getNextStartedActivity removes intents in the order they were started, so each check
        // reads the intent from the click just before it.
        assertEquals(CameraActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.galleryButton.performClick();
        assertEquals(GalleryActivity_.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.covLogo).performClick();
        // Only the action is checked for the logo; the target URI is not.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void backKeyAsksBeforeClosing() {
        MainActivity_ main = open(false);

        // A key other than back is not consumed and opens no dialog.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Back is consumed, returning true, and shows a dialog instead of closing the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismissal posted by the negative button run before the dialog state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A second back press builds a new dialog, which getLatestAlertDialog now returns; its
        // positive button finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
