/*
 * When a thumbnail's bounce animation ends, passes the item's id as the key, together with its
 * absolute list index, to the adapter's item listener.
 */
package com.jalnenex.shakeface.ui;

import android.view.animation.Animation;

import com.jalnenex.shakeface.ui.custom.SimpleAnimationListener;

final class ThumbAnimationListener extends SimpleAnimationListener {
    final GalleryThumbClickListener owner;

    ThumbAnimationListener(GalleryThumbClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.adapter.listener.onItemClick(owner.item.id, owner.position);
    }
}
