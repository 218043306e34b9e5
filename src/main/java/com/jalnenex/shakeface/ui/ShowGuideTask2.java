package com.jalnenex.shakeface.ui;

final class ShowGuideTask2 implements Runnable {
    final FaceGuideActivity_ faceGuideActivity;

    ShowGuideTask2(FaceGuideActivity_ faceGuideActivity) {
        this.faceGuideActivity = faceGuideActivity;
    }

    @Override
    public final void run() {
        FaceGuideActivity_.runProceed(faceGuideActivity);
    }
}
