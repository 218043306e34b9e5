/*
 * Holds an EditorActivity for media scanner completion callbacks; onScanCompleted receives the
 * scanned path and Uri but performs no action.
 */
package com.jalnenex.shakeface.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {
    final EditorActivity activity;

    ScanCompletionListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanCompleted(String path, final Uri uri) {
    }
}
