/*
 * Fluent intent builder: the constructor targets EditorActivity_, frame adds the face, and start
 * launches with the constructor's context and no extra flags.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;

import com.jalnenex.shakeface.data.model.EditRequest;

/**
 * Starts the editor on a face: "selectedFace", as EditorActivity_ reads it.
 */
public final class EditorBuilder {

    private final Intent intent;
    private Context context;

    public EditorBuilder(Context context) {
        this.context = context;
        intent = new Intent(this.context, EditorActivity_.class);
    }

    public EditorBuilder frame(EditRequest frame) {
        // Stored as a Serializable extra; a second call replaces the first face.
        intent.putExtra("selectedFace", frame);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
