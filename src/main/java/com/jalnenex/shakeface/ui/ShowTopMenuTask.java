/*
 * Runnable with no arguments of its own; each run calls superShowTopMenu on the held activity.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showTopMenu for EditorActivity_. */
final class ShowTopMenuTask implements Runnable {
    final EditorActivity_ activity;

    ShowTopMenuTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowTopMenu();
    }
}
