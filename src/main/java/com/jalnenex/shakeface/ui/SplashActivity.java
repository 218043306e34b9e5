/*
 * Splash screen that keeps an analytics session open from onStart to onStop. openMain starts the
 * main screen with its intro animation on, applies a fade transition and finishes the splash so it
 * leaves the back stack.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.c.Analytics;

public class SplashActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.startSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession(this);
    }

    void openMain() {
        MainActivity_.intentFor(this)
                .withAnimation(true)
                .start();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
