/*
 * Builds an explicit intent for CameraActivity_ once from the given context; start launches that
 * activity through the same context.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;

public final class CameraLauncher {

    private final Intent intent;
    private Context context;

    public CameraLauncher(Context context) {
        this.context = context;
        intent = new Intent(this.context, CameraActivity_.class);
    }

    public void start() {
        context.startActivity(intent);
    }
}
