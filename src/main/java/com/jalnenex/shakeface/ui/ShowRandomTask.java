package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.onSaveFinished for EditorActivity_. */
final class ShowRandomTask implements Runnable {
    final EditorActivity_ activity;

    ShowRandomTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superOnSaveFinished();
    }
}
