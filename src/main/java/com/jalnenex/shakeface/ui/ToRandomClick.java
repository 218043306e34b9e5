/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * handleRandomTap.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class ToRandomClick implements View.OnClickListener {
    final EditorActivity_ activity;

    ToRandomClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.handleRandomTap();
    }
}
