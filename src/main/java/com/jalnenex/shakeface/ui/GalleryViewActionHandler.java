/*
 * Implements GalleryViewActionListener for GalleryViewActivity and holds the activity, so the
 * callback can reach its toggleBottomBar.
 */
package com.jalnenex.shakeface.ui;

/**
 * A page tap shows or hides the viewer's bottom bar.
 */
final class GalleryViewActionHandler implements GalleryViewActionListener {
    final GalleryViewActivity activity;

    GalleryViewActionHandler(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageClick() {
        activity.toggleBottomBar();
    }
}
