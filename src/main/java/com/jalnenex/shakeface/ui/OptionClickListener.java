/*
 * Passes the tapped view itself to EditorActivity.onOptionClick, so one listener instance can
 * serve every icon in the strip.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

/** An option icon in the item strip. */
final class OptionClickListener implements View.OnClickListener {
    final EditorActivity activity;

    OptionClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EditorActivity.onOptionClick(activity, v);
    }
}
