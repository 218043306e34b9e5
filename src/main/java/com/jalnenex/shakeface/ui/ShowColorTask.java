package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.finishRandomize for EditorActivity_. */
final class ShowColorTask implements Runnable {
    final EditorActivity_ activity;

    ShowColorTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superFinishRandomize();
    }
}
