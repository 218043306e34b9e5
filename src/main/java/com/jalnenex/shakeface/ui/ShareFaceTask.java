/*
 * Runnable that captures a Uri and a share index at construction and passes both unchanged to
 * superShareFace each time it runs.
 */
package com.jalnenex.shakeface.ui;

import android.net.Uri;

/** Runs EditorActivity.shareFace for EditorActivity_. */
final class ShareFaceTask implements Runnable {
    final EditorActivity_ activity;
    final Uri uri;
    final int shareIndex;

    ShareFaceTask(EditorActivity_ activity, Uri uri, int shareIndex) {
        this.activity = activity;
        this.uri = uri;
        this.shareIndex = shareIndex;
    }

    @Override
    public final void run() {
        activity.superShareFace(uri, shareIndex);
    }
}
