/*
 * Click handler for one gallery thumbnail. It plays a bounce animation on the clicked view and
 * reports nothing itself: ThumbAnimationListener reports the selection when the animation ends,
 * using the adapter, item and position kept here.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.model.EditRequest;

final class GalleryThumbClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final EditRequest item;
    final int position;

    GalleryThumbClickListener(GalleryAdapter adapter, EditRequest item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // play animation
        ThumbAnimationListener listener = new ThumbAnimationListener(this);
        Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.thumb_bounce_squeeze);
        // Replaces the duration from the animation resource with 200 ms.
        long duration = 200;
        if (duration > 0) {
            animation.setDuration(duration);
        }
        animation.setAnimationListener(listener);
        v.startAnimation(animation);
    }
}
