/*
 * BackgroundExecutor task that carries the overwrite flag; executing it calls superPersistFace
 * with that flag.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

/** Runs EditorActivity.persistFace for EditorActivity_. */
final class PersistFaceTask extends BackgroundExecutor.Task {
    final EditorActivity_ activity;
    final boolean isOverwrite;

    PersistFaceTask(EditorActivity_ activity, String id, String serial, boolean isOverwrite) {
        // Zero delay; id and serial go to the executor as given, so tasks sharing a serial do not
        // overlap.
        super(id, 0, serial);
        this.activity = activity;
        this.isOverwrite = isOverwrite;
    }

    @Override
    public final void execute() {
        activity.superPersistFace(isOverwrite);
    }
}
