/*
 * Opens the gallery view screen at the given face key and position with a fade transition, then
 * finishes the gallery activity.
 */
package com.jalnenex.shakeface.ui;

import com.jalnenex.shakeface.R;

final class GalleryItemClickListener implements GalleryItemListener {
    final GalleryActivity galleryActivity;
    GalleryItemClickListener(GalleryActivity galleryActivity) {
        this.galleryActivity = galleryActivity;
    }

    @Override
    public final void onItemClick(int key, int position)
    {
        GalleryViewActivity_.createBuilder(galleryActivity.context)
                .faceKey(key)
                .position(position)
                .start();
        galleryActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        galleryActivity.finish();
    }
}
