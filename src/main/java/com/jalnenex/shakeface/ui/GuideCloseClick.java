/*
 * Click handler for EditorActivity_ whose every tap calls dismissGuide, with the same effect as
 * GuideCancelClick.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class GuideCloseClick implements View.OnClickListener {
    final EditorActivity_ activity;

    GuideCloseClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissGuide();
    }
}
