/*
 * Click handler for MainActivity_ that calls openGallery on every tap, whichever view raised the
 * click.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class GalleryButtonListener implements View.OnClickListener {
    final MainActivity_ activity;

    GalleryButtonListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openGallery();
    }
}
