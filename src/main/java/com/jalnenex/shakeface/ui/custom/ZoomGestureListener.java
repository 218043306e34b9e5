/*
 * Only onScale is overridden; begin and end keep the base class defaults.
 */
package com.jalnenex.shakeface.ui.custom;

import android.view.ScaleGestureDetector;

/**
 * A pinch scales the spot view's image by the gesture's scale factor.
 */
final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final SpotRemoveView view;

    ZoomGestureListener(SpotRemoveView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.zoom(detector.getScaleFactor());
        // True marks the event handled, so each factor is the change since the last call, not
        // since the pinch began.
        return true;
    }
}
