/*
 * Robolectric tests that build AdSpaceLayout values and check the Android layout params that ai,
 * ak and al return for them.
 */
package com.flurry.android.monolithic.sdk.impl;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.flurry.android.impl.ads.avro.protocol.v6.AdSpaceLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The xhdpi qualifier gives a density of 2, so every dp size in these tests doubles in pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AjTest {
    private static AdSpaceLayout layout(int w, int h, String gravity) {
        return new AdSpaceLayout(w, h, gravity);
    }

    private static int ruleCount(String gravity) {
        int count = 0;
        // A rule slot counts as set when it is non-zero, so this counts how many rules the gravity
        // string added.
        for (int rule : ((RelativeLayout.LayoutParams) new al().a(layout(0, 0, gravity))).getRules()) {
            if (rule != 0) count++;
        }
        return count;
    }

    @Test
    public void zeroFillsOrWrapsElseDpToPx() {
        FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) new ai().a(layout(0, 0, ""));
        // With zero size the test expects width MATCH_PARENT (-1), height WRAP_CONTENT (-2) and
        // gravity 17, which is Gravity.CENTER.
        assertEquals(-1, frame.width);
        assertEquals(-2, frame.height);
        assertEquals(17, frame.gravity);
        ViewGroup.LayoutParams linear = new ak().a(layout(50, 20, ""));
        // 50 dp × 2 = 100 px and 20 dp × 2 = 40 px.
        assertEquals(100, linear.width);
        assertEquals(40, linear.height);
        assertEquals(-1, new al().a(layout(0, 0, "")).height);
    }

    @Test
    public void twoPartGravityAddsTwoRules() {
        int[] rules = ((RelativeLayout.LayoutParams) new al().a(layout(0, 0, "b-c"))).getRules();
        assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertNotEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(2, ruleCount("b-c"));
        assertEquals(1, ruleCount("x-l"));
        assertEquals(0, ruleCount("c"));
        assertEquals(0, ruleCount("b-c-r"));
    }
}
