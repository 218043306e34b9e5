/*
 * Click handler for CameraActivity_ that forwards each tap to pickFromGallery; the tapped view is
 * not examined.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class GalleryClickListener implements View.OnClickListener {
    final CameraActivity_ cameraActivity;

    GalleryClickListener(CameraActivity_ cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public final void onClick(View v) {
        cameraActivity.pickFromGallery();
    }
}
