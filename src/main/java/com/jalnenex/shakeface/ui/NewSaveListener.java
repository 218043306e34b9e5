/*
 * Dialog button handler whose only step is EditorActivity.showNameInput; the dialog and the button
 * index are not read.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

/** Save dialog: save as a new face. */
final class NewSaveListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    NewSaveListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showNameInput();
    }
}
