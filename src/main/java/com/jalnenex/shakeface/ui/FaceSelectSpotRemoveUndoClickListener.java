/*
 * Undo handler for spot removal: each tap calls FaceSelectActivity_.undoSpotErase, and the tapped
 * view is not checked.
 */
package com.jalnenex.shakeface.ui;

import android.view.View;

final class FaceSelectSpotRemoveUndoClickListener implements View.OnClickListener {
    final FaceSelectActivity_ activity;

    FaceSelectSpotRemoveUndoClickListener(FaceSelectActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.undoSpotErase();
    }
}
