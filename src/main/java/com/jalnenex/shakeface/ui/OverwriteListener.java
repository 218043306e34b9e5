/*
 * Dialog button handler that routes the choice to the static EditorActivity.overwriteFace with the
 * activity it holds; the dialog is not dismissed here.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

/** Save dialog: overwrite the face being edited. */
final class OverwriteListener implements DialogInterface.OnClickListener {
    final EditorActivity activity;

    OverwriteListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditorActivity.overwriteFace(activity);
    }
}
