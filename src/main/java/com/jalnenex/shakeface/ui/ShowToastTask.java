/*
 * Runnable that keeps the text given at construction and passes it unchanged to superShowToast
 * when it runs.
 */
package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.showToast for EditorActivity_. */
final class ShowToastTask implements Runnable {
    final EditorActivity_ activity;
    final String text;

    ShowToastTask(EditorActivity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.superShowToast(text);
    }
}
