/*
 * Subclass that reads the intent extras, binds views and click listeners once content is set, and
 * moves five base methods onto threads. layoutFaceRects, proceed and onFaceProcessed are posted to
 * a main-looper handler, while waitThenProceed and processFace run on a background executor, so
 * the five-second wait and the image processing stay off the UI thread. The static run methods
 * reach the base bodies through super.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.ui.custom.FaceGuideView;

import java.util.HashMap;

public final class FaceGuideActivity_
    extends FaceGuideActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    public View findViewById(int id) { return super.findViewById(id); }
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public static FaceGuideIntentBuilder createBuilder(Context context) {
        return new FaceGuideIntentBuilder(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate and the content is set last, so onViewChanged
        // binds views and calls setupLayout only after the extras are in the fields.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        // Restores the notifier that was active before this onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_faceguide);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // View fields are assigned even when not found; only the click listeners are guarded
        // against a missing view.
        loadingLayout = ((RelativeLayout) hasViews.findViewById(R.id.loadingLayout));
        faceGuideView = ((FaceGuideView) hasViews.findViewById(R.id.faceGuideView));
        loadingGlobalText = ((TextView) hasViews.findViewById(R.id.loadingGlobalText));
        faceSelectGuide = ((ImageView) hasViews.findViewById(R.id.faceSelectGuide));
        topBarLayout = ((RelativeLayout) hasViews.findViewById(R.id.topBarLayout));
        bottomBarLayout = ((RelativeLayout) hasViews.findViewById(R.id.bottomBarLayout));
        faceImage = ((ImageView) hasViews.findViewById(R.id.faceImage));
        loadingGlobalImage = ((ImageView) hasViews.findViewById(R.id.loadingGlobalImage));
        View saveMaleFace = hasViews.findViewById(R.id.saveMaleFace);
        if (saveMaleFace != null) {
            saveMaleFace.setOnClickListener(new SaveMaleClickListener(this));
        }
        View faceSelectGuideView = hasViews.findViewById(R.id.faceSelectGuide);
        if (faceSelectGuideView != null) {
            faceSelectGuideView.setOnClickListener(new FaceSelectGuideClickListener(this));
        }
        View saveFemaleFace = hasViews.findViewById(R.id.saveFemaleFace);
        if (saveFemaleFace != null) {
            saveFemaleFace.setOnClickListener(new SaveFemaleClickListener(this));
        }
        View backButton = hasViews.findViewById(R.id.backButon);
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        // Comes last because setupLayout reads the views bound above.
        setupLayout();
    }

    /**
     * Each overload notifies after the content is replaced, which rebinds the views and reruns
     * setupLayout.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Absent keys leave their fields as they were, so without faceGuideMap the rectangles stay
     * null and the layout uses computed defaults.
     */
    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("path")) {
                path = (extras_.getString("path"));
            }
            if (extras_.containsKey("fromSource")) {
                fromSource = (extras_.getInt("fromSource"));
            }
            if (extras_.containsKey("faceGuideMap")) {
                faceRects = ((HashMap<EditorMenuItem, Rect> ) extras_.getSerializable("faceGuideMap"));
            }
        }
    }

    @Override
    public final void setIntent(Intent intent) {
        // A new intent rereads the extras into the same fields.
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public final void layoutFaceRects() {
        // Posted even from the UI thread, so the rectangles are laid out when the queued message
        // runs, after setupLayout returns.
        uiHandler.post(new LayoutGuideTask(this));
    }

    @Override
    public final void onFaceProcessed(boolean isSucceed, boolean isMale) {
        // Processing ends on a background thread; posting moves navigation and the loading overlay
        // updates back to the UI thread.
        uiHandler.post(new FaceProcessedTask(this, isSucceed, isMale));
    }

    @Override
    public final void proceed() {
        uiHandler.post(new FaceGuideProceedTask(this));
    }

    @Override
    public final void waitThenProceed() {
        // Keeps the sleep off the UI thread; the proceed call at its end is posted back to it.
        org.androidannotations.api.BackgroundExecutor.execute(new WaitShowGuideTask(this, "", ""));
    }

    @Override
    public final void processFace(boolean isMale) {
        org.androidannotations.api.BackgroundExecutor.execute(new ProcessFaceTask(this, "", "", isMale));
    }

    // Entry points for the posted tasks to run the base implementations
    static void runLayoutFaceRects(FaceGuideActivity_ activity) {
        // Calling activity.layoutFaceRects() here would only post another task, so the private
        // helper goes through super to run the layout itself.
        activity.superLayoutFaceRects();
    }

    static void runProcessFace(FaceGuideActivity_ activity, boolean isMale) {
        activity.superProcessFace(isMale);
    }

    static void runOnFaceProcessed(FaceGuideActivity_ activity, boolean isSucceed, boolean isMale) {
        activity.superOnFaceProcessed(isSucceed, isMale);
    }

    static void runProceed(FaceGuideActivity_ activity) {
        activity.superProceed();
    }

    static void runWaitThenProceed(FaceGuideActivity_ activity) {
        activity.superWaitThenProceed();
    }

    private void superLayoutFaceRects() {
        super.layoutFaceRects();
    }

    private void superProcessFace(boolean isMale) {
        super.processFace(isMale);
    }

    private void superOnFaceProcessed(boolean isSucceed, boolean isMale) {
        super.onFaceProcessed(isSucceed, isMale);
    }

    private void superProceed() {
        super.proceed();
    }

    private void superWaitThenProceed() {
        super.waitThenProceed();
    }

}
