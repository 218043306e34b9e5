/*
 * Executes with zero delay on BackgroundExecutor, so superCheckGuide runs off the calling thread,
 * one at a time with tasks that share its serial.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

/** Runs EditorActivity.checkGuide for EditorActivity_. */
final class CheckGuideTask extends BackgroundExecutor.Task {
    final EditorActivity_ activity;

    CheckGuideTask(EditorActivity_ activity, String id, String serial) {
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.superCheckGuide();
    }
}
