/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * cancelNameInput.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class SaveNameCancelClick implements View.OnClickListener {
    final EditorActivity_ activity;

    SaveNameCancelClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.cancelNameInput();
    }
}
