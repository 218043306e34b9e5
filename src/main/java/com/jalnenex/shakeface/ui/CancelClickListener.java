/*
 * Negative-button handler for EditorActivity's go-home dialog; it does nothing, so the editor
 * stays as it was.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

/** Go-home dialog: cancel; the dialog closes itself. */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    CancelClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
