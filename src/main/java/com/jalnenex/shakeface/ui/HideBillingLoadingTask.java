/*
 * Runnable that captures the activity, so superHideBillingLoading can be posted and run later by
 * whatever queue takes the task.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.hideBillingLoading for EditorActivity_. */
final class HideBillingLoadingTask implements Runnable {
    final EditorActivity_ activity;

    HideBillingLoadingTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superHideBillingLoading();
    }
}
