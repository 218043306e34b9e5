/*
 * Empty implementations of all three AnimationListener callbacks; FadeInListener and
 * FadeOutListener extend it and override only onAnimationEnd.
 */
package com.jalnenex.shakeface.ui.custom;

import android.view.animation.Animation;

/**
 * An animation listener that does nothing, for subclasses that need only one of the callbacks.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
