/*
 * Animation listener for one view; only the end callback is overridden, so the view keeps its
 * space and its visibility until the animation finishes.
 */
package com.jalnenex.shakeface.ui.custom;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the faded-out view out of the layout (GONE: EditorActivity tests guideBottom for GONE).
 */
final class FadeOutListener extends SimpleAnimationListener {
    final View view;

    FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
}
