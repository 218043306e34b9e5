package com.jalnenex.shakeface.ui;

import android.view.animation.Animation;

/** Runs EditorActivity.applyItem for EditorActivity_. */
final class ShowAnimTask implements Runnable {
    final EditorActivity_ activity;
    final EditorMenuItem item;
    final int itemVal;
    final Animation a1;
    final Animation a2;

    ShowAnimTask(EditorActivity_ activity, EditorMenuItem item, int itemVal, Animation a1, Animation a2) {
        this.activity = activity;
        this.item = item;
        this.itemVal = itemVal;
        this.a1 = a1;
        this.a2 = a2;
    }

    @Override
    public final void run() {
        activity.superApplyItem(item, itemVal, a1, a2);
    }
}
