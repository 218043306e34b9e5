package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.hideBottomLayers for EditorActivity_. */
final class HideGuideTask implements Runnable {
    final EditorActivity_ activity;

    HideGuideTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superHideBottomLayers();
    }
}
