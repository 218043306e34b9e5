/*
 * Single-method callback; GalleryViewActionHandler implements it to reach GalleryViewActivity.
 */
package com.jalnenex.shakeface.ui;

/**
 * What a viewer page reports to its activity.
 */
interface GalleryViewActionListener {
    void onPageClick();
}
