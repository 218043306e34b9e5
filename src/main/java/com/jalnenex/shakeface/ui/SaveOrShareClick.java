/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * toggleSharePanel.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class SaveOrShareClick implements View.OnClickListener {
    final EditorActivity_ activity;

    SaveOrShareClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleSharePanel();
    }
}
