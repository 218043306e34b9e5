/*
 * Runnable that calls superOnSaveFinished on the held activity, whenever and on whatever thread it
 * is run.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.onSaveFinished for EditorActivity_. */
final class SaveFinishedTask implements Runnable {
    final EditorActivity_ activity;

    SaveFinishedTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superOnSaveFinished();
    }
}
