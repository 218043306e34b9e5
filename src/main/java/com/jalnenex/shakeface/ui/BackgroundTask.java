package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

final class BackgroundTask extends BackgroundExecutor.Task {
    final CameraActivity_ activity;

    BackgroundTask(CameraActivity_ activity, String id, String serial) {
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        CameraActivity_.callSuperWaitThenProceed(activity);
    }
}
