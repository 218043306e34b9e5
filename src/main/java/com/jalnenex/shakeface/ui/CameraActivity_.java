/*
 * Subclass that wires CameraActivity to its layout and to threads. onCreate registers this
 * instance on a private notifier while the base onCreate runs. The later setContentView then fires
 * onViewChanged, which binds the fields, attaches click listeners and calls setupLayout. That call
 * reaches waitThenProceed, which moves the wait off the UI thread. proceed and onPhotoSaved are
 * posted to the main looper, so calls from the waiting thread or from a saving thread end up on
 * the UI thread.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.ui.custom.ScalableImageView;

/**
 * Binds the views and listeners. proceed and onPhotoSaved are posted to the main thread.
 * waitThenProceed passes a WaitThenProceedTask to BackgroundExecutor.execute.
 */
public final class CameraActivity_
    extends CameraActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Receives this activity's registration during onCreate; notifyViewChanged then calls
     * onViewChanged.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Public so that this class satisfies HasViews, through which the bound views are looked up.
     */
    public View findViewById(int id) { return super.findViewById(id); }
    private Handler uiHandler;

    public CameraActivity_() {
        // Bound to the main looper whatever thread builds the activity, so posts from background
        // threads run on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * These are static bridges to the base methods. Calling proceed, onPhotoSaved or
     * waitThenProceed on the activity would reach the overrides here and post or schedule again.
     */
    static void callSuperProceed(CameraActivity_ activity) {
        activity.superProceed();
    }

    static void callSuperOnPhotoSaved(CameraActivity_ activity, boolean success, String photoPath) {
        activity.superOnPhotoSaved(success, photoPath);
    }

    static void callSuperWaitThenProceed(CameraActivity_ activity) {
        activity.superWaitThenProceed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around super.onCreate, so the registration lands on
        // viewHelper, and the previous notifier is put back afterwards.
        org.androidannotations.api.view.OnViewChangedNotifier oldHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(oldHelper);
        // Setting the content triggers onViewChanged, so the view fields are null before this line
        // and bound after it.
        setContentView(R.layout.activity_camera);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant hands this to viewHelper.notifyViewChanged only after the new content is in
        // place.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static CameraLauncher createBuilder(Context context) {
        return new CameraLauncher(context);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        nextButton = (ImageView)hasViews.findViewById(R.id.nextButton);
        switchButton = (Button)hasViews.findViewById(R.id.switchButton);
        captureButton = (ImageView)hasViews.findViewById(R.id.captureButton);
        faceGuide = (ImageView)hasViews.findViewById(R.id.faceGuide);
        faceTakeGuide = (ImageView)hasViews.findViewById(R.id.faceTakeGuide);
        pickedImage = (ScalableImageView)hasViews.findViewById(R.id.pickImage);
        returnButton = (ImageView)hasViews.findViewById(R.id.cameraReturnButton);
        topBarLayout = (RelativeLayout)hasViews.findViewById(R.id.topBarLayout);
        bottomBarLayout = (RelativeLayout)hasViews.findViewById(R.id.bottomBarLayout);
        preview = (CameraPreview)hasViews.findViewById(R.id.cameraPreview);
        // Listeners are attached only to views found in the layout; a missing id leaves that
        // action without a handler instead of failing.
        View view = hasViews.findViewById(R.id.nextButton);
        if(view != null)
            view.setOnClickListener(new CameraButtonListener(this));
        view = hasViews.findViewById(R.id.galleryButton);
        if(view != null)
            view.setOnClickListener(new GalleryClickListener(this));
        view = hasViews.findViewById(R.id.captureButton);
        if(view != null)
            view.setOnClickListener(new CaptureClickListener(this));
        view = hasViews.findViewById(R.id.cameraReturnButton);
        if(view != null)
            view.setOnClickListener(new ReturnClickListener(this));
        view = hasViews.findViewById(R.id.switchButton);
        if(view != null)
            view.setOnClickListener(new SwitchClickListener(this));
        view = hasViews.findViewById(R.id.faceTakeGuide);
        if(view != null)
            view.setOnClickListener(new FaceGuideClickListener(this));
        // Runs last because setupLayout sizes preview, faceGuide and pickedImage and needs them
        // bound.
        setupLayout();
    }

    @Override
    public final void proceed() {
        uiHandler.post(new ProceedTask(this));
    }

    @Override
    public final void onPhotoSaved(boolean success, String photoPath) {
        // Posting means the toast or the next screen is started on the main thread, whichever
        // thread reported the save.
        uiHandler.post(new SavedTask(this, success, photoPath));
    }

    @Override
    public final void waitThenProceed() {
        // The five-second sleep runs on the executor's thread instead of blocking the UI.
        org.androidannotations.api.BackgroundExecutor.execute(new WaitThenProceedTask(this, "", ""));
    }

    private void superProceed() {
        super.proceed();
    }

    private void superOnPhotoSaved(boolean success, String photoPath) {
        super.onPhotoSaved(success, photoPath);
    }

    private void superWaitThenProceed() {
        super.waitThenProceed();
    }

}
