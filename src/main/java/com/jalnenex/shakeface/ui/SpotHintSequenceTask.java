/*
 * Background task that calls FaceSelectActivity_.callSuperRunSpotHintSequence for the held
 * activity.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

final class SpotHintSequenceTask extends BackgroundExecutor.Task {
    final FaceSelectActivity_ activity;

    SpotHintSequenceTask(FaceSelectActivity_ activity, String id, String serial) {
        // No delay; tasks sharing the serial run one after another, never together.
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        FaceSelectActivity_.callSuperRunSpotHintSequence(activity);
    }
}
