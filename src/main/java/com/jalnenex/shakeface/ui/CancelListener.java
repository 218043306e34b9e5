/*
 * Dialog button handler for CameraActivity that only dismisses the dialog it was clicked in.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
    final CameraActivity activity;

    CancelListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The picked image stays.
        dialog.dismiss();
    }
}
