/*
 * Frame around one ImageView that switches from a fitted view to a hand-driven Matrix on the first
 * touch. Each event first feeds the scale detector, whose onScale edits the same matrix, then
 * applies any one-finger drag, and finally pushes the matrix to the ImageView.
 */
package com.jalnenex.shakeface.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows one image, first fitted to the view. One finger moves it, two fingers scale it.
 */
public class ScalableImageView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix matrix = new Matrix();
    private float lastX, lastY;
    /**
     * Pointer count of the previous event; it starts at 0, so a move with no earlier down is not
     * panned.
     */
    private int lastCount;

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Going back to FIT_CENTER means the next touch reseeds the matrix from the new fit, which
        // drops any earlier pan or zoom.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Moving starts from where the fit put the image.
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        scaleDetector.onTouchEvent(event);
        // A move is followed only while one finger stays down, so lifting a second finger does
        // not make the image jump.
        int count = event.getPointerCount();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == 1 && lastCount == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
        }
        // Updated on every event, down included, so a finger put down at (100,50) and moved to
        // (110,45) pans the image by (10,-5).
        lastX = event.getX();
        lastY = event.getY();
        lastCount = count;
        imageView.setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        // Returning true makes the detector measure the next factor from this event, so each
        // postScale applies only the new change.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
