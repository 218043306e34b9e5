/*
 * Click handler for CameraActivity_ that forwards every tap to showFaceTakeGuide, whatever view
 * raised the click.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceGuideClickListener implements View.OnClickListener {
    final CameraActivity_ cameraActivity;

    FaceGuideClickListener(CameraActivity_ cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public final void onClick(View v) {
        cameraActivity.showFaceTakeGuide();
    }
}
