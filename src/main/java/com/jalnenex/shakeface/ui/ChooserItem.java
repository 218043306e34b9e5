/*
 * Plain holder built for each target activity: everything except icon is fixed at construction,
 * and icon stays null until a caller sets it.
 */
package com.jalnenex.shakeface.ui;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One chooser row: the target activity, its label, its intent, and its icon once loaded.
 */
final class ChooserItem {
    final ResolveInfo resolveInfo;
    final CharSequence label;
    final Intent intent;
    Drawable icon;

    ChooserItem(ChooserActivity activity, ResolveInfo resolveInfo, CharSequence label, Intent intent) {
        this.resolveInfo = resolveInfo;
        this.label = label;
        this.intent = intent;
    }
}
