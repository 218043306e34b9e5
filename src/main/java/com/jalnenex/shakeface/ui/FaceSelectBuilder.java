/*
 * Fluent builder for the intent that opens FaceSelectActivity_. Each setter puts one extra on a
 * single Intent and returns the builder, and start launches it from the constructor's context.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import java.util.HashMap;

public final class FaceSelectBuilder {

    private final Intent intent;
    private Context context;

    public FaceSelectBuilder(Context context) {
        this.context = context;
        intent = new Intent(this.context, FaceSelectActivity_.class);
    }

    public FaceSelectBuilder isMale(boolean isMale) {
        // Stored under the key "male" as a boolean extra.
        intent.putExtra("male", isMale);
        return this;
    }

    public FaceSelectBuilder faceIndex(int faceIndex) {
        // Stored under "faceKey"; calling a setter twice keeps only the last value for its key.
        intent.putExtra("faceKey", faceIndex);
        return this;
    }

    public FaceSelectBuilder fromSource(int fromSource) {
        intent.putExtra("fromSource", fromSource);
        return this;
    }

    public FaceSelectBuilder path(String path) {
        intent.putExtra("path", path);
        return this;
    }

    public FaceSelectBuilder faceGuideMap(HashMap<EditorMenuItem, Rect> faceGuideMap) {
        // Uses the same "faceGuideMap" key and Serializable overload as
        // FaceGuideIntentBuilder.facePartRects.
        intent.putExtra("faceGuideMap", faceGuideMap);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
