/*
 * Click handler for EditorActivity_ that calls hideMessage on every tap, whatever view it is set
 * on.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class PopupCloseClick implements View.OnClickListener {
    final EditorActivity_ activity;

    PopupCloseClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideMessage();
    }
}
