/*
 * Forwards a click on the view it is attached to into the camera activity's confirmPickedImage
 * call.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class CameraButtonListener implements View.OnClickListener {
    final CameraActivity_ cameraActivity;

    CameraButtonListener(CameraActivity_ cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public final void onClick(View v)
    {
        cameraActivity.confirmPickedImage();
    }
}
