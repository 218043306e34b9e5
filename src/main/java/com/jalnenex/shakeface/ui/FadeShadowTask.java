/*
 * Runnable that runs MainActivity_.callSuperFadeInShadow for the captured activity when it is
 * posted or executed.
 */
package com.jalnenex.shakeface.ui;

final class FadeShadowTask implements Runnable {
    final MainActivity_ activity;

    FadeShadowTask(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity_.callSuperFadeInShadow(activity);
    }
}
