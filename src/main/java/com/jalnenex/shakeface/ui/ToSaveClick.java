/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * onSaveRequest.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class ToSaveClick implements View.OnClickListener {
    final EditorActivity_ activity;

    ToSaveClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onSaveRequest();
    }
}
