/*
 * Wires MainActivity to its layout and threads. onCreate reads the withAnimation extra before
 * super.onCreate, then sets the layout. That fires onViewChanged, which binds every view field,
 * attaches the make, gallery and logo click listeners, and finally calls setupContent. The
 * overridden intro steps split by thread: animateSamples and playIntroAnimation, which sleep, run
 * on BackgroundExecutor, while showItem, fadeInShadow, showTitles and showButtons are posted to a
 * main-looper handler. The parent bodies are reached through the static callSuper methods and the
 * private super methods.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenex.shakeface.R;

public final class MainActivity_
        extends MainActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Collects the view-changed listeners registered during onCreate and notifies them on every
     * setContentView.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    public View findViewById(int id) { return super.findViewById(id); }

    /**
     * Main-looper handler, so the posted UI steps run on the main thread even when requested from
     * the background intro loop.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    /**
     * These static bridges run the parent implementations; calling the overridden methods instead
     * would only post or schedule the work again.
     */
    static void callSuperShowTitles(MainActivity_ activity_) {
        activity_.superShowTitles();
    }

    static void callSuperShowItem(MainActivity_ activity_, int index) {
        activity_.superShowItem(index);
    }

    static void callSuperFadeInShadow(MainActivity_ activity_) {
        activity_.superFadeInShadow();
    }

    static void callSuperShowButtons(MainActivity_ activity_) {
        activity_.superShowButtons();
    }

    static void callSuperAnimateSamples(MainActivity_ activity_) {
        activity_.superAnimateSamples();
    }

    static void callSuperPlayIntroAnimation(MainActivity_ activity_) {
        activity_.superPlayIntroAnimation();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This notifier is swapped in before super.onCreate so that the registration lands on it,
        // and the previous one is restored afterwards. Extras are read first so that animate is
        // set before setupContent runs.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This triggers onViewChanged and therefore setupContent, all within onCreate.
        setContentView(R.layout.activity_main);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so the fields are rebound after any layout change.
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

    public static MainActivityIntentBuilder intentFor(Context context) {
        return new MainActivityIntentBuilder(context);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        shadowLayout = ((RelativeLayout) hasViews.findViewById(R.id.shadowLayout));
        mainLayout = ((RelativeLayout) hasViews.findViewById(R.id.mainLayout));
        buttonLayout = ((LinearLayout) hasViews.findViewById(R.id.buttonLayout));
        versionText = ((TextView) hasViews.findViewById(R.id.versionText));
        sampleLayout = ((RelativeLayout) hasViews.findViewById(R.id.sampleLayout));
        galleryButton = ((Button) hasViews.findViewById(R.id.galleryButton));
        secondTitle = ((ImageView) hasViews.findViewById(R.id.secondTitle));
        makeButton = ((Button) hasViews.findViewById(R.id.makeButton));
        firstTitle = ((ImageView) hasViews.findViewById(R.id.firstTitle));
        {
            View view = hasViews.findViewById(R.id.makeButton);
            // Listeners are attached only to views that exist in the current layout.
            if (view != null) {
                view.setOnClickListener(new MakeButtonListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.galleryButton);
            if (view != null) {
                view.setOnClickListener(new GalleryButtonListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.covLogo);
            if (view != null) {
                view.setOnClickListener(new LogoClickListener(this));
            }
        }
        // Runs last because setupContent uses the layouts, buttons and versionText bound above.
        setupContent();
    }

    private void readIntentExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("withAnimation")) {
                // animate changes only when the key is present; otherwise it keeps its previous
                // value.
                animate = extras_.getBoolean("withAnimation");
            }
        }
    }

    @Override
    public final void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent rereads the extras, so animate follows the newest intent.
        readIntentExtras();
    }

    @Override
    public final void showItem(final int index) {
        // Returns before the item is added; the sample view is created later on the main thread.
        handler_.post(new ShowItemTask(this, index));
    }

    @Override
    public final void showTitles() {
        handler_.post(new ShowTitlesTask(this));
    }

    @Override
    public final void fadeInShadow() {
        handler_.post(new FadeShadowTask(this));
    }

    @Override
    public final void showButtons() {
        handler_.post(new ShowButtonsTask(this));
    }

    @Override
    public final void animateSamples() {
        // Runs off the main thread so that its sleeps between items do not block the UI.
        org.androidannotations.api.BackgroundExecutor.execute(new AnimateSamplesTask(this, "", ""));
    }

    @Override
    public final void playIntroAnimation() {
        // Also runs in the background, since it sleeps between the shadow, title and button steps.
        org.androidannotations.api.BackgroundExecutor.execute(new PlayIntroTask(this, "", ""));
    }

    private void superShowTitles() {
        super.showTitles();
    }

    private void superShowItem(int index) {
        super.showItem(index);
    }

    private void superFadeInShadow() {
        super.fadeInShadow();
    }

    private void superShowButtons() {
        super.showButtons();
    }

    private void superAnimateSamples() {
        super.animateSamples();
    }

    private void superPlayIntroAnimation() {
        super.playIntroAnimation();
    }

}
