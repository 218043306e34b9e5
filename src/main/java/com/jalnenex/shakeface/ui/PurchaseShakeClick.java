/*
 * Click listener that ignores the tapped view and forwards each click to the activity's
 * resetPanels method.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class PurchaseShakeClick implements View.OnClickListener {
    final EditorActivity_ activity;

    PurchaseShakeClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetPanels();
    }
}
