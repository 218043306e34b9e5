package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showBottomPanel for EditorActivity_. */
final class NotifyTask implements Runnable {
    final EditorActivity_ activity;

    NotifyTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowBottomPanel();
    }
}
