/*
 * Runnable with no arguments of its own; each run calls superShowBillingLoading on the held
 * activity.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showBillingLoading for EditorActivity_. */
final class ShowBillingLoadingTask implements Runnable {
    final EditorActivity_ activity;

    ShowBillingLoadingTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowBillingLoading();
    }
}
