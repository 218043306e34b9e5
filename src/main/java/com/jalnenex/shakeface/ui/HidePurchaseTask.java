package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showSaveDialog for EditorActivity_. */
final class HidePurchaseTask implements Runnable {
    final EditorActivity_ activity;

    HidePurchaseTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superShowSaveDialog();
    }
}
