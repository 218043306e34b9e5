package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showGuide for EditorActivity_. */
final class ShowLoadingTask implements Runnable {
    final EditorActivity_ activity;

    ShowLoadingTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowGuide();
    }
}
