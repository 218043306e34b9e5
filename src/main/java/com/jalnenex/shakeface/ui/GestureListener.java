/*
 * GestureDetector callback that turns every fling into exactly one of four static EditorActivity
 * actions.
 */
package com.jalnenex.shakeface.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Flings on the face: left and right step the selected item to its next and previous value, up
 * and down enlarge and shrink it.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final EditorActivity activity;

    GestureListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The faster axis wins, and a tie goes vertical: x=-300, y=200 gives next, while x=100,
        // y=100 falls through to shrink.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX < 0) {
                EditorActivity.onNextClick(activity);
            } else {
                EditorActivity.onPreviousClick(activity);
            }
        } else if (velocityY < 0) {
            EditorActivity.onEnlargeClick(activity);
        } else {
            EditorActivity.onShrinkClick(activity);
        }
        // Always reports the fling as consumed, even when both velocities are zero.
        return true;
    }
}
