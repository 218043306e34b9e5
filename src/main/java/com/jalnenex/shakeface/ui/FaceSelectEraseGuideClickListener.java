/*
 * Click handler for FaceSelectActivity_ that forwards every tap to hideSpotHint, whichever view it
 * is attached to.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectEraseGuideClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectEraseGuideClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideSpotHint();
    }
}
