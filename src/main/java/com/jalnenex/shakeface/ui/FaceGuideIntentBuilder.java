/*
 * Fluent builder for the intent that opens FaceGuideActivity_. Each setter puts one extra on a
 * single Intent and returns the builder so calls chain, and start launches that intent from the
 * constructor's context.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import java.util.HashMap;

/**
 * Puts the extras FaceGuideActivity_ reads: "path", "faceGuideMap" and "fromSource".
 */
public final class FaceGuideIntentBuilder {

    private final Intent intent;
    private Context context;

    public FaceGuideIntentBuilder(Context context) {
        this.context = context;
        intent = new Intent(this.context, FaceGuideActivity_.class);
    }

    public FaceGuideIntentBuilder path(String path) {
        // Calling a setter twice keeps only the last value, because both calls write the same key.
        intent.putExtra("path", path);
        return this;
    }

    public FaceGuideIntentBuilder facePartRects(HashMap<EditorMenuItem, Rect> facePartRects) {
        // HashMap is Serializable, so this resolves to the Serializable overload of putExtra.
        intent.putExtra("faceGuideMap", facePartRects);
        return this;
    }

    public FaceGuideIntentBuilder fromSource(int fromSource) {
        intent.putExtra("fromSource", fromSource);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
