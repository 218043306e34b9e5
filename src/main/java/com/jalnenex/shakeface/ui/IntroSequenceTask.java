/*
 * BackgroundExecutor task with zero delay that calls FaceSelectActivity_.callSuperRunIntroSequence
 * for the captured activity; id and serial pass to the executor unchanged.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

final class IntroSequenceTask extends BackgroundExecutor.Task {
    final FaceSelectActivity_ activity;

    IntroSequenceTask(FaceSelectActivity_ activity, String id, String serial) {
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        FaceSelectActivity_.callSuperRunIntroSequence(activity);
    }
}
