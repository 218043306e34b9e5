/*
 * Confirm handler for spot removal: each tap calls FaceSelectActivity_.saveErasedFace, and the
 * tapped view is not checked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectSpotRemoveConfirmClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectSpotRemoveConfirmClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveErasedFace();
    }
}
