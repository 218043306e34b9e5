/*
 * Click listener that forwards each click, whatever view raised it, to the activity's resetRandom.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class RandomOkClick implements View.OnClickListener {
    final EditorActivity_ activity;

    RandomOkClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetRandom();
    }
}
