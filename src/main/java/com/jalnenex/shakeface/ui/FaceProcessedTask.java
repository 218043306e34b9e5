/*
 * Runnable that carries a face-processing outcome, a success flag and the isMale flag, and hands
 * both to FaceGuideActivity_.runOnFaceProcessed when run.
 */
package com.jalnenex.shakeface.ui;

final class FaceProcessedTask implements Runnable {
    final FaceGuideActivity_ faceGuideActivity;
    /**
     * Fixed at construction, so run reports the values from when the task was made.
     */
    final boolean isSucceed;
    final boolean isMale;

    FaceProcessedTask(FaceGuideActivity_ faceGuideActivity, boolean isSucceed, boolean isMale) {
        this.faceGuideActivity = faceGuideActivity;
        this.isSucceed = isSucceed;
        this.isMale = isMale;
    }

    @Override
    public final void run() {
        FaceGuideActivity_.runOnFaceProcessed(faceGuideActivity, isSucceed, isMale);
    }
}
