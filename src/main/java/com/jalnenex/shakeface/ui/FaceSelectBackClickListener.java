/*
 * Click handler for FaceSelectActivity_ that sends every tap to openFaceGuide, whatever view
 * raised the click.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectBackClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectBackClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openFaceGuide();
    }
}
