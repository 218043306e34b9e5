/*
 * ListView with no added behaviour; its only constructor takes (Context, AttributeSet), so it is
 * built from layout XML.
 */
package com.jalnenex.shakeface.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The gallery's list of thumbnail rows.
 */
public class BounceListView extends ListView {

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
