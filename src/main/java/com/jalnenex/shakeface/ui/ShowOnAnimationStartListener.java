/*
 * Makes an image view visible at the moment its animation starts, so it can stay hidden until
 * then; only the start callback of SimpleAnimationListener is overridden.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.jalnenex.shakeface.ui.custom.SimpleAnimationListener;

final class ShowOnAnimationStartListener extends SimpleAnimationListener {
    final ImageView imageView;
    final MainActivity activity;

    ShowOnAnimationStartListener(MainActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        imageView.setVisibility(View.VISIBLE);
    }
}
