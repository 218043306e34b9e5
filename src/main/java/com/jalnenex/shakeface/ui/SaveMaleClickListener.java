/*
 * Click listener on the face guide screen that ignores the tapped view and calls saveMaleFace on
 * the held activity.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class SaveMaleClickListener implements View.OnClickListener {
    final FaceGuideActivity_ faceGuideActivity;

    SaveMaleClickListener(FaceGuideActivity_ faceGuideActivity) {
        this.faceGuideActivity = faceGuideActivity;
    }

    @Override
    public final void onClick(View v)
    {
        faceGuideActivity.saveMaleFace();
    }
}
