/*
 * Click handler for MainActivity_ that calls openCamera on every tap, whichever view raised it.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class MakeButtonListener implements View.OnClickListener {
    final MainActivity_ activity;

    MakeButtonListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openCamera();
    }
}
