/*
 * Click handler for the first option on FaceSelectActivity_; each tap calls selectOption1, and the
 * view is not checked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectImage1ClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectImage1ClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectOption1();
    }
}
