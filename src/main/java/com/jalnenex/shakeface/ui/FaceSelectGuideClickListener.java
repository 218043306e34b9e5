/*
 * Click handler bound to FaceGuideActivity_, not FaceSelectActivity_, that forwards each tap to
 * showGuide, whatever view was tapped.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectGuideClickListener implements View.OnClickListener {
    final FaceGuideActivity_ faceGuideActivity;

    FaceSelectGuideClickListener(FaceGuideActivity_ faceGuideActivity) {
        this.faceGuideActivity = faceGuideActivity;
    }

    @Override
    public final void onClick(View v)
    {
        faceGuideActivity.showGuide();
    }
}
