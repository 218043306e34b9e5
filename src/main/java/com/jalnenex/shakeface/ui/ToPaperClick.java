/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * togglePaperPanel.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class ToPaperClick implements View.OnClickListener {
    final EditorActivity_ activity;

    ToPaperClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.togglePaperPanel();
    }
}
