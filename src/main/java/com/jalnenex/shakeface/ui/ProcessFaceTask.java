/*
 * BackgroundExecutor task that keeps the activity and the isMale flag and, when the executor runs
 * it, calls FaceGuideActivity_.runProcessFace with both.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

final class ProcessFaceTask extends BackgroundExecutor.Task {
    final FaceGuideActivity_ faceGuideActivity;
    final boolean isMale;

    ProcessFaceTask(FaceGuideActivity_ faceGuideActivity, String id, String serial, boolean isMale) {
        // Zero delay; tasks that share the serial string run one at a time.
        super(id, 0, serial);
        this.faceGuideActivity = faceGuideActivity;
        this.isMale = isMale;
    }

    @Override
    public final void execute() {
        FaceGuideActivity_.runProcessFace(faceGuideActivity, isMale);
    }
}
