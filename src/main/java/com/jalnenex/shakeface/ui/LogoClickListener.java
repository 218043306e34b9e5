/*
 * Click handler for MainActivity_ that forwards every tap to openWebsite, without checking the
 * view.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class LogoClickListener implements View.OnClickListener {
    final MainActivity_ activity;

    LogoClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.openWebsite();
    }
}
