package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showBillingLoading for EditorActivity_. */
final class ShowSaveTask implements Runnable {
    final EditorActivity_ activity;

    ShowSaveTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowBillingLoading();
    }
}
