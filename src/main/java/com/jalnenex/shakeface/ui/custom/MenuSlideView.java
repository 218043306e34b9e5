/*
 * Adds page and item scrolling on top of HorizontalScrollView.
 */
package com.jalnenex.shakeface.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal strip that scrolls a page (its own width) at a time.
 */
public class MenuSlideView extends HorizontalScrollView {

    public MenuSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the page that holds item idx when a page holds pageSize items. */
    public void scrollToItem(int idx, int pageSize) {
        // Integer division: idx 7 with pageSize 3 gives page 2, and a pageSize of 0 throws
        // ArithmeticException.
        scrollToPage(idx / pageSize);
    }

    public void scrollToPage(int page) {
        // Animated; page 2 on a 300-pixel-wide view targets x 600.
        smoothScrollTo(page * getWidth(), 0);
    }

    public void resetPosition() {
        // Jumps to the start at once, with no animation.
        scrollTo(0, 0);
    }
}
