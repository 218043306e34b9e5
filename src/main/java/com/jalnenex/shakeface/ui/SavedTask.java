/*
 * Runnable that carries the outcome of a photo save, a success flag and a path, into
 * CameraActivity_.callSuperOnPhotoSaved for the held activity.
 */
package com.jalnenex.shakeface.ui;

final class SavedTask implements Runnable {
    final CameraActivity_ activity;
    final boolean success;
    final String photoPath;

    SavedTask(CameraActivity_ activity, boolean success, String photoPath) {
        this.activity = activity;
        this.success = success;
        this.photoPath = photoPath;
    }

    @Override
    public final void run() {
        CameraActivity_.callSuperOnPhotoSaved(activity, success, photoPath);
    }
}
