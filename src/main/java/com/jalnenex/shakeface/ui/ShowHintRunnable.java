/*
 * Runnable that calls FaceSelectActivity_.callSuperShowHint for the held activity each time it
 * runs.
 */
package com.jalnenex.shakeface.ui;

final class ShowHintRunnable implements Runnable {
    final FaceSelectActivity_ activity;

    ShowHintRunnable(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FaceSelectActivity_.callSuperShowHint(activity);
    }
}
