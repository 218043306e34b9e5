/*
 * Animation listener for one view; only the end callback is overridden, and it sets VISIBLE, while
 * start and repeat stay empty.
 */
package com.jalnenex.shakeface.ui.custom;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the faded-in view visible.
 */
final class FadeInListener extends SimpleAnimationListener {
    final View view;

    FadeInListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
