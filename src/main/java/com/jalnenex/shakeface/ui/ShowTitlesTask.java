/*
 * Runnable that calls MainActivity_.callSuperShowTitles for the held activity each time it runs.
 */
package com.jalnenex.shakeface.ui;

final class ShowTitlesTask implements Runnable {
    final MainActivity_ activity;

    ShowTitlesTask(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity_.callSuperShowTitles(activity);
    }
}
