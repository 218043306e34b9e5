/*
 * Runnable with no arguments of its own; each run calls superShowSaveDialog on the held activity.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showSaveDialog for EditorActivity_. */
final class ShowSaveDialogTask implements Runnable {
    final EditorActivity_ activity;

    ShowSaveDialogTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowSaveDialog();
    }
}
