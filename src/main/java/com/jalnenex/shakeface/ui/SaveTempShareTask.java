/*
 * Background task that passes the share index captured at construction to superSaveTempShare.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

/** Runs EditorActivity.saveTempShare for EditorActivity_. */
final class SaveTempShareTask extends BackgroundExecutor.Task {
    final EditorActivity_ activity;
    final int shareIndex;

    SaveTempShareTask(EditorActivity_ activity, String id, String serial, int shareIndex) {
        // Runs with no delay, queued behind earlier tasks that share its serial.
        super(id, 0, serial);
        this.activity = activity;
        this.shareIndex = shareIndex;
    }

    @Override
    public final void execute() {
        activity.superSaveTempShare(shareIndex);
    }
}
