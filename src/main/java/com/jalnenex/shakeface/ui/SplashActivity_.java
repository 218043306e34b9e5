/*
 * Binds SplashActivity to activity_splash and leaves for the main screen once the views are set.
 * onCreate sets the layout, which fires onViewChanged, and that calls openMain. The override posts
 * an OpenMainTask to a main-looper handler instead of switching screens inside setContentView. The
 * static callSuperOpenMain and private superOpenMain reach the parent body.
 */
package com.jalnenex.shakeface.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnenex.shakeface.R;

public final class SplashActivity_
        extends SplashActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    public View findViewById(int id) { return super.findViewById(id); }

    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * Runs the parent openMain; calling openMain on the activity would only post another task.
     */
    static void callSuperOpenMain(SplashActivity_ activity_) {
        activity_.superOpenMain();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the previous notifier is restored still notifies this class,
        // because setContentView uses its own field.
        setContentView(R.layout.activity_splash);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Called from within setContentView during onCreate; the post in openMain defers the
        // screen switch until onCreate has returned.
        openMain();
    }

    @Override
    public final void openMain() {
        handler_.post(new OpenMainTask(this));
    }

    private void superOpenMain() {
        super.openMain();
    }

}
