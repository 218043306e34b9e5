/*
 * Deferred call to superHideTopMenu on the captured activity.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.hideTopMenu for EditorActivity_. */
final class HideTopMenuTask implements Runnable {
    final EditorActivity_ activity;
    /**
     * Fixed at construction and passed to superHideTopMenu unchanged when the task runs.
     */
    final long delay;

    HideTopMenuTask(EditorActivity_ activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public final void run() {
        activity.superHideTopMenu(delay);
    }
}
