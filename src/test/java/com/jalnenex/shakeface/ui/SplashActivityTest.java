/*
 * One Robolectric test checks the splash screen's hand-off: after setup and a main-looper idle, it
 * has started MainActivity_ with withAnimation set to true and is finishing itself.
 */
package com.jalnenex.shakeface.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensAnimatedHomeAndFinishes() {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // Runs the main-looper tasks due at the current clock time, so the posted hand-off happens
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("withAnimation", false));
        assertTrue(splash.isFinishing());
    }
}
