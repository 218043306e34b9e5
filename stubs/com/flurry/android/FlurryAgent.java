/*
 * Stand-in for the analytics service's agent: the real one sends sessions and events to a server
 * that cannot be had here. This one keeps the event names in memory, so they can be looked at;
 * sessions are not kept.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    public static final List<String> events = new ArrayList<String>();

    public static synchronized void onStartSession(Context context, String apiKey) {
    }

    public static synchronized void onEndSession(Context context) {
    }

    /**
     * Only the name is kept; params are dropped, unlike the real agent.
     */
    public static synchronized void logEvent(String event, Map<String, String> params) {
        events.add(event);
    }
}
