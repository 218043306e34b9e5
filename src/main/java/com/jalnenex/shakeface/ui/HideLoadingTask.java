package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.hideBillingLoading for EditorActivity_. */
final class HideLoadingTask implements Runnable {
    final EditorActivity_ activity;

    HideLoadingTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superHideBillingLoading();
    }
}
