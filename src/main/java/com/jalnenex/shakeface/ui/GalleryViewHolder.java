/*
 * Holder with fields only and no methods; each field stays null until the code that fills a row
 * assigns it.
 */
package com.jalnenex.shakeface.ui;

import android.widget.TextView;

import com.jalnenex.shakeface.ui.custom.BorderImageView;

/**
 * The three thumbnails and names of one gallery row.
 */
final class GalleryViewHolder {
    BorderImageView image1, image2, image3;
    TextView text1, text2, text3;
}
