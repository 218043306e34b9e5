/*
 * Click handler that calls GalleryActivity_.closeToMain, whichever view was clicked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class CloseGalleryClickListener implements View.OnClickListener {
    final GalleryActivity_ activity;

    CloseGalleryClickListener(GalleryActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeToMain();
    }
}
