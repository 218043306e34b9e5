/*
 * Background task that calls superRandomizeAll on the held activity.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

/** Runs EditorActivity.randomizeAll for EditorActivity_. */
final class RandomizeAllTask extends BackgroundExecutor.Task {
    final EditorActivity_ activity;

    RandomizeAllTask(EditorActivity_ activity, String id, String serial) {
        // No start delay, and tasks with the same serial run one at a time, in order.
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        activity.superRandomizeAll();
    }
}
