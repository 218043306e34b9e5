/*
 * Runnable that calls FaceSelectActivity_.callSuperFadeOutHint on the captured activity, so the
 * hint fade can be posted for later.
 */
package com.jalnenex.shakeface.ui;

final class FadeOutHintRunnable implements Runnable {
    final FaceSelectActivity_ activity;

    FadeOutHintRunnable(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FaceSelectActivity_.callSuperFadeOutHint(activity);
    }
}
