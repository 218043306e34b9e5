/*
 * When posted as a Runnable, it captures the activity and calls superHideBottomMenu only once the
 * queue runs it.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.hideBottomMenu for EditorActivity_. */
final class HideBottomMenuTask implements Runnable {
    final EditorActivity_ activity;

    HideBottomMenuTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superHideBottomMenu();
    }
}
