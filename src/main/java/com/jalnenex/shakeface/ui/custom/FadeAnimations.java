/*
 * Starts fade-in and fade-out view animations loaded from resources, each with a caller-given
 * duration and a listener built around the target view, while the two-argument fadeOut uses 400
 * ms. Fill-after is turned off, so when an animation ends the view is drawn without its transform,
 * and any lasting change rests on the attached listener.
 */
package com.jalnenex.shakeface.ui.custom;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalnenex.shakeface.R;

public final class FadeAnimations {

    public static void fadeIn(Context context, View view, long duration) {
        Animation.AnimationListener listener = new FadeInListener(view);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        anim.setDuration(duration);
        anim.setFillAfter(false);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    public static void fadeOut(Context context, View view, long duration) {
        Animation.AnimationListener listener = new FadeOutListener(view);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        anim.setDuration(duration);
        anim.setFillAfter(false);
        anim.setAnimationListener(listener);
        view.startAnimation(anim);
    }

    public static void fadeOut(Context context, View view) {
        fadeOut(context, view, 400L);
    }
}
