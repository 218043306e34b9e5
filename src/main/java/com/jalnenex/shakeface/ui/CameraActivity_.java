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
 * waitThenProceed passes a BackgroundTask to a.a.a.a_2.a.
 */
public final class CameraActivity_
    extends CameraActivity
    implements a.a.a.a.a_2, a.a.a.a.b
{

    private final a.a.a.a.c viewHelper = new a.a.a.a.c();
    private Handler uiHandler;

    public CameraActivity_() {
        // Built on the main looper, so posted tasks run on the UI thread whatever thread posts
        // them.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The task classes call back through these. Calling the overridden method instead would post
     * again and never reach the base behaviour.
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
        // viewHelper is made current only while super.onCreate runs. The previous one is put back
        // before the layout is set.
        a.a.a.a.c oldHelper = a.a.a.a.c.a(viewHelper);
        a.a.a.a.c.a(this);
        super.onCreate(savedInstanceState);
        a.a.a.a.c.a(oldHelper);
        setContentView(R.layout.activity_camera);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant hands this to viewHelper.b only after the new content is in
        // place.
        viewHelper.b(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.b(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.b(this);
    }

    public static CameraLauncher createBuilder(Context context) {
        return new CameraLauncher(context);
    }

    @Override
    public final void a(a.a.a.a.a_2 hasViews) {
        // A view with a different type under one of these ids makes the cast throw. Listeners are
        // only attached to ids that are present.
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
        // Called last, because setupLayout reads preview, faceGuide and pickedImage.
        setupLayout();
    }

    @Override
    public final void proceed() {
        uiHandler.post(new ProceedTask(this));
    }

    @Override
    public final void onPhotoSaved(boolean success, String photoPath) {
        uiHandler.post(new SavedTask(this, success, photoPath));
    }

    @Override
    public final void waitThenProceed() {
        a.a.a.a_2.a(new BackgroundTask(this, "", ""));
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
