/*
 * Runnable with no arguments of its own; each run calls superShowGuide on the held activity.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showGuide for EditorActivity_. */
final class ShowGuideTask implements Runnable {
    final EditorActivity_ activity;

    ShowGuideTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowGuide();
    }
}
