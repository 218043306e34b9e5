/*
 * Click handler for the second option on FaceSelectActivity_; each tap calls selectOption2, and
 * the view is not checked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectImage2ClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectImage2ClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectOption2();
    }
}
