/*
 * Background task, distinct from the Runnable ShowBottomPanelTask, that calls
 * superShowBottomPanels on the held activity.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

/** Runs EditorActivity.showBottomPanels for EditorActivity_. */
final class ShowBottomPanelsTask extends BackgroundExecutor.Task {
    final EditorActivity_ activity;

    ShowBottomPanelsTask(EditorActivity_ activity, String id, String serial) {
        // No delay; waits for earlier tasks with the same serial.
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.superShowBottomPanels();
    }
}
