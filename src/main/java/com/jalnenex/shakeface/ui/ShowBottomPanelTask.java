/*
 * Runnable with no arguments of its own; each run calls superShowBottomPanel on the held activity.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showBottomPanel for EditorActivity_. */
final class ShowBottomPanelTask implements Runnable {
    final EditorActivity_ activity;

    ShowBottomPanelTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowBottomPanel();
    }
}
