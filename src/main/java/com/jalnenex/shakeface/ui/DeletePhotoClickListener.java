/*
 * Click handler that asks GalleryViewActivity_ to confirm a delete, whichever view was clicked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class DeletePhotoClickListener implements View.OnClickListener {
    final GalleryViewActivity_ activity;

    DeletePhotoClickListener(GalleryViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmDelete();
    }
}
