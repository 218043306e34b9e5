/*
 * Runnable that passes the index fixed at construction to MainActivity_.callSuperShowItem for the
 * held activity.
 */
package com.jalnenex.shakeface.ui;

final class ShowItemTask implements Runnable {
    final MainActivity_ activity;
    final int index;

    ShowItemTask(MainActivity_ activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        MainActivity_.callSuperShowItem(activity, index);
    }
}
