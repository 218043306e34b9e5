/*
 * Dialog button handler that restarts the camera screen by finishing the activity, starting a new
 * one from the same intent, and applying a fade transition to that switch.
 */
package com.jalnenex.shakeface.ui;

import android.content.DialogInterface;

import com.jalnenex.shakeface.R;

final class CameraRetryListener implements android.content.DialogInterface.OnClickListener {
    final CameraActivity activity;

    CameraRetryListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Recreate activity
        activity.finish();
        activity.startActivity(activity.getIntent());
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
