/*
 * Click handler that calls ChooserActivity_.closeChooser, whichever view was clicked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ChooserActivity_ activity;

    CloseClickListener(ChooserActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeChooser();
    }
}
