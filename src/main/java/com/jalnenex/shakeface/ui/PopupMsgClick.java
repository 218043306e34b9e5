/*
 * Click handler for EditorActivity_ that calls the static EditorActivity.emptyHook.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

/** Takes taps on the message layer so that they do not reach the editor below it. */
final class PopupMsgClick implements View.OnClickListener {
    final EditorActivity_ activity;

    PopupMsgClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Setting any click listener makes a view clickable, so taps stop at this view whatever
        // emptyHook does.
        EditorActivity.emptyHook();
    }
}
