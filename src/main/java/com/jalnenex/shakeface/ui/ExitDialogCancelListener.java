/*
 * Dialog button handler that only dismisses the dialog, so the activity stays open and nothing is
 * called on it.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

final class ExitDialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
