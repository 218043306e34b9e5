/*
 * Builder with no extras: it only names GalleryActivity_ as the target and launches it with
 * startActivity from the context given to the constructor.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the gallery. The intent carries no NEW_TASK flag, so context should be an Activity.
 */
public final class GalleryBuilder {

    private final Intent intent;
    private Context context;

    public GalleryBuilder(Context context) {
        this.context = context;
        intent = new Intent(this.context, GalleryActivity_.class);
    }

    public void start() {
        context.startActivity(intent);
    }
}
