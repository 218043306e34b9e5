/*
 * Start handler for FaceSelectActivity_ whose taps all call saveFaceParts, whatever view raised
 * the click.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectStartClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectStartClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveFaceParts();
    }
}
