/*
 * Runnable that calls GalleryViewActivity_.callSuperToggleBottomBar for the held activity each
 * time it runs.
 */
package com.jalnenex.shakeface.ui;

final class ToggleBottomBarRunnable implements Runnable {
    final GalleryViewActivity_ activity;

    ToggleBottomBarRunnable(GalleryViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        GalleryViewActivity_.callSuperToggleBottomBar(activity);
    }
}
