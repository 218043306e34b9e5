/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * confirmGoHome.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class ToHomeClick implements View.OnClickListener {
    final EditorActivity_ activity;

    ToHomeClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmGoHome();
    }
}
