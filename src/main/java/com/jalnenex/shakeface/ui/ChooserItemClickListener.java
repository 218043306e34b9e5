/*
 * Forwards a tap on a chooser row to ChooserActivity.launchChosenIntent with the tapped position,
 * leaving the launch itself to the activity.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;
import android.widget.AdapterView;

final class ChooserItemClickListener implements AdapterView.OnItemClickListener {
    final ChooserActivity activity;

    ChooserItemClickListener(ChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChooserActivity.launchChosenIntent(this.activity, position);
    }
}
