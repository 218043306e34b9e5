/*
 * Click handler that calls GalleryViewActivity_.openEditor, whichever view was clicked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class EditPhotoClickListener implements View.OnClickListener {
    final GalleryViewActivity_ activity;

    EditPhotoClickListener(GalleryViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openEditor();
    }
}
