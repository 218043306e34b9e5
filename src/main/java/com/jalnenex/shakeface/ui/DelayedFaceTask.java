package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.hideTopMenu for EditorActivity_. */
final class DelayedFaceTask implements Runnable {
    final EditorActivity_ activity;
    final long delay;

    DelayedFaceTask(EditorActivity_ activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public final void run() {
        activity.superHideTopMenu(delay);
    }
}
