/*
 * Click listener for the gallery viewer that ignores the tapped view and calls the activity's
 * shareFace.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class SharePhotoClickListener implements View.OnClickListener {
    final GalleryViewActivity_ activity;

    SharePhotoClickListener(GalleryViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.shareFace();
    }
}
