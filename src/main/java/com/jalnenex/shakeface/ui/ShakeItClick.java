/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * restartRandom.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class ShakeItClick implements View.OnClickListener {
    final EditorActivity_ activity;

    ShakeItClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.restartRandom();
    }
}
