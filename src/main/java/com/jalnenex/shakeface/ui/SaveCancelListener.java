/*
 * Dialog button listener whose onClick has an empty body, so pressing the button runs no code of
 * its own.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

/** Save dialog: cancel; the dialog closes itself. */
final class SaveCancelListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    SaveCancelListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
