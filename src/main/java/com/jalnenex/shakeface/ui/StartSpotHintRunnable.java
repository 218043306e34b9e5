/*
 * Runnable that calls FaceSelectActivity_.callSuperStartSpotHint for the held activity each time
 * it runs.
 */
package com.jalnenex.shakeface.ui;

final class StartSpotHintRunnable implements Runnable {
    final FaceSelectActivity_ activity;

    StartSpotHintRunnable(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FaceSelectActivity_.callSuperStartSpotHint(activity);
    }
}
