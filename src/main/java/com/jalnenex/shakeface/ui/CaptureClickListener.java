/*
 * Click handler that asks CameraActivity_ to capture a photo, whichever view was clicked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class CaptureClickListener implements View.OnClickListener {
    final CameraActivity_ cameraActivity;

    CaptureClickListener(CameraActivity_ cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public final void onClick(View v) {
        cameraActivity.capturePhoto();
    }
}
