/*
 * Runnable that calls CameraActivity_.callSuperProceed for its captured activity when it is run.
 */
package com.jalnenex.shakeface.ui;

final class ProceedTask implements Runnable {
    final CameraActivity_ activity;

    ProceedTask(CameraActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CameraActivity_.callSuperProceed(activity);
    }
}
