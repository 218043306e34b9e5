/*
 * Background task whose execute calls FaceGuideActivity_.runWaitThenProceed for the held activity.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

final class WaitShowGuideTask extends BackgroundExecutor.Task {
    final FaceGuideActivity_ faceGuideActivity;

    WaitShowGuideTask(FaceGuideActivity_ faceGuideActivity, String id, String serial) {
        // No delay; runs only after earlier tasks that share this serial have finished.
        super(id, 0, serial);
        this.faceGuideActivity = faceGuideActivity;
    }

    @Override
    public final void execute() {
        FaceGuideActivity_.runWaitThenProceed(faceGuideActivity);
    }
}
