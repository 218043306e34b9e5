/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * toggleSubPanel.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class RandomCancelClick implements View.OnClickListener {
    final EditorActivity_ activity;

    RandomCancelClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleSubPanel();
    }
}
