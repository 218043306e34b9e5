/*
 * Captures an item change's arguments when it is built, so run applies the values the caller held
 * at that moment, passing them to EditorActivity_.superApplyItem on whichever thread runs the
 * task.
 */
package com.jalnenex.shakeface.ui;

import android.view.animation.Animation;

/** Runs EditorActivity.applyItem for EditorActivity_. */
final class ApplyItemTask implements Runnable {
    final EditorActivity_ activity;
    final EditorMenuItem item;
    final int itemVal;
    final Animation outAnimation;
    final Animation inAnimation;

    ApplyItemTask(EditorActivity_ activity, EditorMenuItem item, int itemVal, Animation outAnimation, Animation inAnimation) {
        this.activity = activity;
        this.item = item;
        this.itemVal = itemVal;
        this.outAnimation = outAnimation;
        this.inAnimation = inAnimation;
    }

    @Override
    public final void run() {
        activity.superApplyItem(item, itemVal, outAnimation, inAnimation);
    }
}
