/*
 * Click handler for FaceSelectActivity_ that calls enterSpotRemove on every tap, whichever view
 * raised the click.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectSpotRemoveClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectSpotRemoveClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.enterSpotRemove();
    }
}
