/*
 * Fluent builder: faceKey and position each put one extra on a single Intent for
 * GalleryViewActivity_ and return the builder, and start launches it.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the face viewer at a face: "facekey" and "initPosition" (an Integer), as
 * GalleryViewActivity_ reads them.
 */
public final class GalleryViewBuilder {

    private final Intent intent;
    private Context context;

    public GalleryViewBuilder(Context context) {
        this.context = context;
        intent = new Intent(this.context, GalleryViewActivity_.class);
    }

    public GalleryViewBuilder faceKey(int faceKey) {
        // The key is the lower-case "facekey", which differs from the "faceKey" that
        // FaceSelectBuilder writes; the two are separate extras.
        intent.putExtra("facekey", faceKey);
        return this;
    }

    public GalleryViewBuilder position(int position) {
        // Java picks putExtra's Serializable overload here because that match needs no unboxing,
        // so the value is stored as a Serializable Integer and not as an int extra.
        intent.putExtra("initPosition", Integer.valueOf(position));
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
