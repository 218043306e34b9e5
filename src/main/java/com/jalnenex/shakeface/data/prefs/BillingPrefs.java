/*
 * Wraps the private shared-preferences file named billing, which holds two string keys. Static
 * helpers read and write it from any context, while the version name comes from the package
 * manager and needs an instance.
 */
package com.jalnenex.shakeface.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The app's preferences: the purchase record, the editor guide flag, and the version name shown on
 * the home screen.
 */
public final class BillingPrefs {

    private static final String PREFS = "billing";
    private static final String KEY_PURCHASE = "purchase";
    private static final String KEY_GUIDE = "guide";

    private final Context context;

    public BillingPrefs(Context context) {
        this.context = context;
    }

    /** The version name from the manifest, or "" when it cannot be read. */
    public String getVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            // Thrown only if the package manager cannot find this app's own package.
            return "";
        }
    }

    /** "" until the editor guide has been recorded as shown. */
    public static String getGuideFlag(Context context) {
        return prefs(context).getString(KEY_GUIDE, "");
    }

    public static void savePurchase(Context context, String purchase) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in the same process already sees the new value.
        prefs(context).edit().putString(KEY_PURCHASE, purchase).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
