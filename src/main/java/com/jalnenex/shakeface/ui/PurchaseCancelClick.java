/*
 * Click listener that ignores the tapped view and calls the activity's onBottomHide, the same call
 * PurchaseCloseClick makes.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class PurchaseCancelClick implements View.OnClickListener {
    final EditorActivity_ activity;

    PurchaseCancelClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBottomHide();
    }
}
