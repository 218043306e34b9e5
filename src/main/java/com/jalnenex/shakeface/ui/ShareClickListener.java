/*
 * Click listener bound to one share index: every click calls shareAfterSave with that fixed index,
 * whatever view was tapped.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final EditorActivity activity;
    final int shareIndex;

    ShareClickListener(EditorActivity activity, int shareIndex) {
        this.activity = activity;
        this.shareIndex = shareIndex;
    }

    @Override
    public final void onClick(View v) {
        activity.shareAfterSave(shareIndex);
    }
}
