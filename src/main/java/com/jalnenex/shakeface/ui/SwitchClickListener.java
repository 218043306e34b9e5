/*
 * Click listener for the camera screen that ignores the tapped view and calls the activity's
 * resetPreview.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {
    final CameraActivity_ cameraActivity;

    SwitchClickListener(CameraActivity_ cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public final void onClick(View v) {
        cameraActivity.resetPreview();
    }
}
