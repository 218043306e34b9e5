/*
 * Checks the share chooser, which takes its candidates from the EXTRA_INITIAL_INTENTS extra. With
 * one candidate the chooser starts it at once and finishes. With two or more it stays open until
 * the close button or the back key finishes it without starting anything. Target component names
 * come from GalleryTestData.shareTarget, whose checked exception is why the tests declare throws
 * Exception.
 */
package com.jalnenex.shakeface.ui;

import static com.jalnenex.shakeface.ui.GalleryTestData.shareTarget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import com.jalnenex.shakeface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooserActivityTest {

    /**
     * Wraps each target in an ACTION_SEND image Intent pinned to that component, then runs the
     * chooser through the full setup lifecycle. Any start it makes while being created is already
     * recorded when this returns.
     */
    private static ChooserActivity_ open(ComponentName... targets) {
        Intent[] intents = new Intent[targets.length];
        for (int i = 0; i < targets.length; i++) {
            intents[i] = new Intent(Intent.ACTION_SEND).setType("image/*").setComponent(targets[i]);
        }
        Intent intent = new Intent().putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return Robolectric.buildActivity(ChooserActivity_.class, intent).setup().get();
    }

    @Test
    public void singleTargetStartsAtOnce() throws Exception {
        ComponentName only = shareTarget("com.only", "Only");
        ChooserActivity_ chooser = open(only);
        // With a single candidate there is nothing to choose, so it is started straight away.
        assertEquals(only, shadowOf(chooser).getNextStartedActivity().getComponent());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void closeButtonAndBackKeyFinishWithoutStarting() throws Exception {
        ComponentName a = shareTarget("com.a", "A");
        ComponentName b = shareTarget("com.b", "B");
        ChooserActivity_ chooser = open(a, b);
        // Two candidates keep the chooser open.
        assertFalse(chooser.isFinishing());
        chooser.findViewById(R.id.intentClose).performClick();
        assertTrue(chooser.isFinishing());

        // A fresh chooser is needed, because the first one is already finishing.
        chooser = open(a, b);
        // onKeyDown returns true, so the back key is consumed here and not passed on.
        assertTrue(chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }
}
