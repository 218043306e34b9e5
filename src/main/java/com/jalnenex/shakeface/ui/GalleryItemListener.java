/*
 * Callback that a gallery item tap reports through, passing a key and a position.
 */
package com.jalnenex.shakeface.ui;

interface GalleryItemListener {
    void onItemClick(int key, int position);
}
