package com.jalnenex.shakeface.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenex.shakeface.R;

/**
 * Splash screen with no views of its own to bind. Once the layout is set, it moves straight on to
 * the main screen.
 */
public final class SplashActivity_
        extends SplashActivity
        implements a.a.a.a.a_2, a.a.a.a.b {

    private final a.a.a.a.c onViewChangedNotifier_ = new a.a.a.a.c();

    private Handler handler_ = new Handler(Looper.getMainLooper());

    static void access$200(SplashActivity_ activity_) {
        activity_.superOpenMain();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        a.a.a.a.c previousNotifier = a.a.a.a.c.a(onViewChangedNotifier_);
        a.a.a.a.c.a(this);
        super.onCreate(savedInstanceState);
        a.a.a.a.c.a(previousNotifier);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.b(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.b(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.b(this);
    }

    @Override
    public final void a(a.a.a.a.a_2 hasViews) {
        // Runs from view binding after setContentView in onCreate.
        openMain();
    }

    @Override
    public final void openMain() {
        // Posting to the main-looper Handler starts the main screen after the current main-thread
        // work, so onCreate completes first.
        handler_.post(new OpenMainTask(this));
    }

    private void superOpenMain() {
        super.openMain();
    }

}
