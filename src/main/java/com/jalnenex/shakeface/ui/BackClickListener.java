/*
 * Click handler that calls FaceGuideActivity_.back, whichever view was clicked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final FaceGuideActivity_ faceGuideActivity;

    BackClickListener(FaceGuideActivity_ faceGuideActivity) {
        this.faceGuideActivity = faceGuideActivity;
    }

    @Override
    public final void onClick(View v)
    {
        faceGuideActivity.back();
    }
}
