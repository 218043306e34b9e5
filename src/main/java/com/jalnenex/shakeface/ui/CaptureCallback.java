/*
 * Passes a taken picture's bytes on to CameraActivity.savePhoto; the camera argument is ignored.
 */
package com.jalnenex.shakeface.ui;

import android.hardware.Camera;

final class CaptureCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    CaptureCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        activity.savePhoto(data);
    }
}
