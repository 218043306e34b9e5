/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * submitName.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class SaveNameOkClick implements View.OnClickListener {
    final EditorActivity_ activity;

    SaveNameOkClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.submitName();
    }
}
