/*
 * Background task that hands the stored ResolveInfo to ChooserActivity_.callSuperRememberChoice
 * for the held activity.
 */
package com.jalnenex.shakeface.ui;

import android.content.pm.ResolveInfo;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the base rememberChoice in the background.
 */
final class RememberChoiceTask extends BackgroundExecutor.Task {
    final ChooserActivity_ activity;
    final ResolveInfo ri;

    RememberChoiceTask(ChooserActivity_ activity, String id, String serial, ResolveInfo ri) {
        // Zero delay; id allows the task to be cancelled, and tasks sharing serial run strictly
        // one after another.
        super(id, 0, serial);
        this.activity = activity;
        this.ri = ri;
    }

    @Override
    public final void execute() {
        ChooserActivity_.callSuperRememberChoice(activity, ri);
    }
}
