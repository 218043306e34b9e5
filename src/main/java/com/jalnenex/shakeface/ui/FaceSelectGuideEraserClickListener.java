/*
 * Click handler for FaceSelectActivity_ that forwards every tap to dismissHint; the clicked view
 * is not examined.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectGuideEraserClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectGuideEraserClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissHint();
    }
}
