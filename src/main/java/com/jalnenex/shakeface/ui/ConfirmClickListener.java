/*
 * Positive-button handler that passes its EditorActivity to the static EditorActivity.goHome; the
 * dialog and button arguments are not read.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

/** Go-home dialog: OK. */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    ConfirmClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditorActivity.goHome(activity);
    }
}
