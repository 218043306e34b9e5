/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * toggleColorPanel.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class ToColorClick implements View.OnClickListener {
    final EditorActivity_ activity;

    ToColorClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleColorPanel();
    }
}
