/*
 * BackgroundExecutor task with no delay that calls MainActivity_.callSuperPlayIntroAnimation for
 * the captured activity; id and serial pass through unchanged.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;

final class PlayIntroTask extends BackgroundExecutor.Task {
    final MainActivity_ activity;

    PlayIntroTask(MainActivity_ activity, String id, String serial) {
        super(id, 0, serial);
        this.activity = activity;
    }

    @Override
    public final void execute() {
        MainActivity_.callSuperPlayIntroAnimation(activity);
    }
}
