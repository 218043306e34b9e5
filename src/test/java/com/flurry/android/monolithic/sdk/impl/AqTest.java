/*
 * Robolectric tests of how aq keys the an objects it returns by ad space and Context, and how it
 * stores and hands out a cl listener for each space.
 */
package com.flurry.android.monolithic.sdk.impl;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AqTest {
    private final aq registry = new aq();
    private final Context one = RuntimeEnvironment.getApplication();
    /**
     * The test expects this wrapper of one to get its own entry.
     */
    private final Context two = new ContextWrapper(one);

    @Test
    public void bannersAreKeptPerAdSpaceAndContext() {
        an first = registry.a(null, one, null, "space");
        assertSame(first, registry.a(null, one, null, "space"));
        an second = registry.a(null, two, null, "space");
        assertNotSame(first, second);
        assertEquals("space", second.getAdSpace());
        assertSame(second, registry.a("space"));
        assertEquals(Arrays.asList(first), registry.a(one));
        // A null context asks for every entry, which here means first and second.
        assertEquals(2, registry.a((Context) null).size());

        registry.a(second);
        // Removing the newer entry makes lookup by space fall back to the one that remains.
        assertSame(first, registry.a("space"));
        registry.a(first);
        assertNull(registry.a("space"));
        assertTrue(registry.a((Context) null).isEmpty());
    }

    @Test
    public void listenerIsTakenOnceOrCleared() {
        cl listener = new cl() {};
        registry.a("space", listener);
        assertTrue(registry.d("space"));
        // b hands the listener out once; the second call finds nothing.
        assertSame(listener, registry.b("space"));
        assertNull(registry.b("space"));

        registry.a("space", listener);
        registry.c("space");
        assertFalse(registry.d("space"));
    }
}
