/*
 * When posted as a Runnable, it captures the activity and calls superHideBottomLayers only once
 * the queue runs it.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.hideBottomLayers for EditorActivity_. */
final class HideBottomLayersTask implements Runnable {
    final EditorActivity_ activity;

    HideBottomLayersTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superHideBottomLayers();
    }
}
