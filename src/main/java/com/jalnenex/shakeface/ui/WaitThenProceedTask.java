/*
 * Background task that calls CameraActivity_.callSuperWaitThenProceed for the held activity.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

final class WaitThenProceedTask extends BackgroundExecutor.Task {
    final CameraActivity_ activity;

    WaitThenProceedTask(CameraActivity_ activity, String id, String serial) {
        // Zero delay; tasks with the same serial are run one at a time in the order they were
        // submitted.
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        CameraActivity_.callSuperWaitThenProceed(activity);
    }
}
