/*
 * Static pass-through to FlurryAgent: sessions open and close per context, and every event goes
 * out with a one-entry parameter map.
 */
package com.jalnenex.shakeface.c;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Session and event reporting, handed on to the analytics agent. An event's value goes out under
 * the "value" parameter.
 */
public final class Analytics {

    private static final String API_KEY = "";

    public static void startSession(Context context) {
        FlurryAgent.onStartSession(context, API_KEY);
    }

    public static void endSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

    public static void logEvent(String event, String value) {
        // Example: logEvent("e", "v") sends event "e" with the map {value=v}.
        logEvent(event, "value", value);
    }

    /** An event with one named parameter. */
    public static void logEvent(String event, String key, String value) {
        // A new map on every call, so no parameter carries over from one event to the next.
        Map<String, String> params = new HashMap<String, String>();
        params.put(key, value);
        FlurryAgent.logEvent(event, params);
    }
}
