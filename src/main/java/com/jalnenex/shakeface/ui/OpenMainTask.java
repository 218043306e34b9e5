/*
 * Runnable that calls SplashActivity_.callSuperOpenMain for the activity it captured, whenever it
 * is run.
 */
package com.jalnenex.shakeface.ui;

final class OpenMainTask implements Runnable {
    final SplashActivity_ activity;

    OpenMainTask(SplashActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity_.callSuperOpenMain(activity);
    }
}
