/*
 * BackgroundExecutor task that holds a billing step and its result intent until the executor runs
 * it.
 */
package com.jalnenex.shakeface.ui;

import android.content.Intent;
import org.androidannotations.api.BackgroundExecutor;

/** Runs EditorActivity.handleBillingResult for EditorActivity_. */
final class HandleBillingResultTask extends BackgroundExecutor.Task {
    final EditorActivity_ activity;
    final int step;
    final Intent intent;

    HandleBillingResultTask(EditorActivity_ activity, String id, String serial, int step, Intent intent) {
        // Passes id and serial through with a zero delay; BackgroundExecutor runs tasks that share
        // a serial one after another.
        super(id, 0, serial);
        this.activity = activity;
        this.step = step;
        this.intent = intent;
    }

    @Override
    public final void execute() {
        activity.superHandleBillingResult(step, intent);
    }
}
