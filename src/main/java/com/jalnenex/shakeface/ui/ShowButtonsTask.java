/*
 * Runnable that calls MainActivity_.callSuperShowButtons for the held activity each time it runs.
 */
package com.jalnenex.shakeface.ui;

final class ShowButtonsTask implements Runnable {
    final MainActivity_ activity;

    ShowButtonsTask(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity_.callSuperShowButtons(activity);
    }
}
