/*
 * Click listener that ignores which view was tapped and forwards every click to the activity's
 * onBuyClick.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class PurchaseButtonClick implements View.OnClickListener {
    final EditorActivity_ activity;

    PurchaseButtonClick(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBuyClick();
    }
}
