/*
 * Overrides only onAnimationEnd, which writes true to the activity's package-private canInteract
 * field; the other callbacks come from SimpleAnimationListener.
 */
package com.jalnenex.shakeface.ui;

import android.view.animation.Animation;

import com.jalnenex.shakeface.ui.custom.SimpleAnimationListener;

/** An item's change animation has ended: the editor takes input again. */
final class AnimListener extends SimpleAnimationListener {
    final EditorActivity activity;

    AnimListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.canInteract = true;
    }
}
