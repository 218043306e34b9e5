/*
 * Click listener for the camera screen that ignores the tapped view and calls the activity's
 * showReturnConfirm on each click.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class ReturnClickListener implements View.OnClickListener {
    final CameraActivity_ cameraActivity;

    ReturnClickListener(CameraActivity_ cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public final void onClick(View v) {
        cameraActivity.showReturnConfirm();
    }
}
