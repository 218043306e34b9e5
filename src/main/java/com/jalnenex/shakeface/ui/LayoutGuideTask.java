/*
 * Runnable that calls FaceGuideActivity_.runLayoutFaceRects on the captured activity, so the rect
 * layout can be posted to run later.
 */
package com.jalnenex.shakeface.ui;

final class LayoutGuideTask implements Runnable {
    final FaceGuideActivity_ faceGuideActivity;

    LayoutGuideTask(FaceGuideActivity_ faceGuideActivity) {
        this.faceGuideActivity = faceGuideActivity;
    }

    @Override
    public final void run() {
        FaceGuideActivity_.runLayoutFaceRects(faceGuideActivity);
    }
}
