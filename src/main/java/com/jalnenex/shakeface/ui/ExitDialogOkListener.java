/*
 * Dialog button handler that passes the confirm choice to the activity's closeActivity; the dialog
 * itself is not dismissed here.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

final class ExitDialogOkListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.closeActivity();
    }
}
