/*
 * Deferred callback: the activity is captured at construction, and superFinishRandomize runs only
 * when some queue runs this task.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.finishRandomize for EditorActivity_. */
final class FinishRandomizeTask implements Runnable {
    final EditorActivity_ activity;

    FinishRandomizeTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superFinishRandomize();
    }
}
