package com.jalnenex.shakeface.ui;

/** Runs EditorActivity.hideBottomMenu for EditorActivity_. */
final class ShowPurchaseErrorTask implements Runnable {
    final EditorActivity_ activity;

    ShowPurchaseErrorTask(EditorActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.superHideBottomMenu();
    }
}
