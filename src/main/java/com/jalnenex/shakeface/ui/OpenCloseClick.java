/*
 * Click handler for EditorActivity_ that sends every tap to toggleTopMenuSub, whatever view raised
 * it.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class OpenCloseClick implements View.OnClickListener {
    final EditorActivity_ activity;

    OpenCloseClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.toggleTopMenuSub();
    }
}
