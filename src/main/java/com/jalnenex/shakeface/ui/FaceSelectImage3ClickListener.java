/*
 * Click handler for the third option on FaceSelectActivity_; each tap calls selectOption3, and the
 * view is not checked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectImage3ClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectImage3ClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectOption3();
    }
}
