/*
 * Keeps a registry of banner holders keyed by ad space name, plus one listener per name. Each name
 * maps to a stack of weak references, so the newest holder sits on top and holders no longer
 * referenced elsewhere can be collected without explicit removal. Every public method synchronizes
 * on the instance, so lookups, creation and removal never interleave.
 */
package com.flurry.android.monolithic.sdk.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.flurry.android.impl.ads.FlurryAdModule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class aq {
    private static final String a = aq.class.getSimpleName();
    private Map<String, cl> b = new HashMap<String, cl>();
    private Map<String, Stack<WeakReference<an>>> c =
            new HashMap<String, Stack<WeakReference<an>>>();

    /**
     * One scheduler thread is created per registry and handed to every holder it creates.
     */
    private final ScheduledExecutorService qH =
            Executors.newSingleThreadScheduledExecutor();

    /**
     * A null context returns every live holder; otherwise only those whose context is the same
     * object, compared by identity.
     */
    public final synchronized List<an> a(Context context) {
        List<an> list = new ArrayList<an>();
        for (Stack<WeakReference<an>> stack : c.values()) {
            for (WeakReference<an> weakReference : stack) {
                an banner = weakReference.get();
                if (banner != null) {
                    if (context == null || (context == banner.getContext())) {
                        list.add(banner);
                    }
                }
            }
        }
        return list;
    }

    public final synchronized void a(an bannerAdView) {
        if (bannerAdView != null) {
            final String adSpaceName = bannerAdView.getAdSpace();
            Stack<WeakReference<an>> stack = c.get(adSpaceName);
            if (stack != null) {
                for (WeakReference<an> weakReference : stack) {
                    if (bannerAdView == weakReference.get()) {
                        if (stack.remove(weakReference)) {
                            ja.a(3, a, "removed banner holder for adSpaceName: " + bannerAdView.getAdSpace());
                        }
                        // Stopping right after the removal avoids continuing a for-each over a
                        // stack that was just modified, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                if (stack.size() == 0) {
                    c.remove(adSpaceName);
                }
            }
        }
    }

    /**
     * Only the top of the stack is checked; if that holder has been collected the result is null
     * even when older entries are still alive.
     */
    public final synchronized an a(String bannerName) {
        an banner = null;
        if (c.containsKey(bannerName)) {
            Stack<WeakReference<an>> stack = c.get(bannerName);
            if (stack.size() > 0) {
                banner = stack.peek().get();
            }
        }
        return banner;
    }

    public final synchronized an a(FlurryAdModule module, Context context, ViewGroup viewGroup, String adSpace) {
        an banner = a(adSpace);
        // A holder is reused only when the newest one is alive and its context equals the given
        // one; otherwise a new holder is pushed, leaving older entries below it.
        if (banner == null || !banner.getContext().equals(context)) {
            banner = new an(module, context, adSpace, viewGroup, qH);
            Stack<WeakReference<an>> stack = c.get(adSpace);
            if (stack == null) {
                stack = new Stack<WeakReference<an>>();
                c.put(adSpace, stack);
            }
            stack.push(new WeakReference<an>(banner));
        }

        return banner;
    }

    public final synchronized void a(String bannerName,
                                     cl bannerListener) {

        b.put(bannerName, bannerListener);
    }

    /**
     * Removes the listener as it returns it, so a second call for the same name yields null.
     */
    public final synchronized cl b(String bannerName) {
        return b.remove(bannerName);
    }

    public final synchronized void c(String bannerName) {
        b.remove(bannerName);
    }

    public final synchronized boolean d(String bannerName) {
        return b.containsKey(bannerName);
    }
}
