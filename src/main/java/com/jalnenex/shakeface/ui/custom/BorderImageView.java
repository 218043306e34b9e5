/*
 * ImageView that, when enabled, strokes a rectangle over its drawn image; the flag starts false,
 * so no frame shows until setDrawBorder(true) is called.
 */
package com.jalnenex.shakeface.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that can draw a thin frame along its edges.
 */
public class BorderImageView extends ImageView {

    private final Paint borderPaint = new Paint();
    private boolean drawBorder;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width of 4 is in pixels, not dp, and a stroke is centred on the rectangle's
        // edges.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(4);
    }

    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBorder) {
            // Drawn after super.onDraw so that it lies over the image; on a 100×80 view the
            // rectangle runs from (0,0) to (99,79).
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, borderPaint);
        }
    }
}
