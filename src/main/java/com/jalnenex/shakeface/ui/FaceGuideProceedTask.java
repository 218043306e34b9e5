/*
 * Runnable that calls the static FaceGuideActivity_.runProceed with the captured activity, so the
 * proceed step can be posted and run later.
 */
package com.jalnenex.shakeface.ui;

final class FaceGuideProceedTask implements Runnable {
    final FaceGuideActivity_ faceGuideActivity;

    FaceGuideProceedTask(FaceGuideActivity_ faceGuideActivity) {
        this.faceGuideActivity = faceGuideActivity;
    }

    @Override
    public final void run() {
        FaceGuideActivity_.runProceed(faceGuideActivity);
    }
}
