/*
 * Home screen with a collage intro. setupContent turns a fixed order of the 20 cells of a 5-by-4
 * grid into pixel positions, then either places all sample images at once or runs the animated
 * intro. In the intro, animateSamples reveals the images one by one with shrinking delays, and the
 * last showItem starts playIntroAnimation, which fades in the shadow, shakes in the titles and
 * then shows the buttons. These steps sleep between calls, so MainActivity_ runs animateSamples
 * and playIntroAnimation on a background executor and posts the view-changing steps to the main
 * thread. An analytics session spans onStart to onStop, and the back key asks for confirmation
 * before leaving.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.prefs.BillingPrefs;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.c.DimenUtil;
import com.jalnenex.shakeface.ui.custom.FadeAnimations;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {

    // for animation
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Shared by every shake animator: outward legs decelerate and return legs accelerate.
     */
    private static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private Context context;
    // layouts
    RelativeLayout mainLayout, sampleLayout, shadowLayout;
    /**
     * All view fields are bound by MainActivity_.onViewChanged just before it calls setupContent.
     */
    LinearLayout buttonLayout;
    TextView versionText;
    // title and buttons
    ImageView firstTitle, secondTitle;
    Button makeButton, galleryButton;

    /**
     * Set from the "withAnimation" intent extra before onCreate; SplashActivity opens this screen
     * with it true.
     */
    boolean animate;

    /**
     * The 5-by-4 grid gives 20 cells, one for each pair in arrPadding.
     */
    private int columns = 5;
    private int rows = 4;
    /**
     * Top-left pixel position of each sample, in the order the images appear.
     */
    List<int[]> positions = new ArrayList<int[]>();

    /**
     * Reads AppConfig.screenWidth and screenHeight, so those must already be set when the views
     * are bound.
     */
    final void setupContent() {
        context = this;

        // setup grid layout
        int[][] arrPadding = {
                {3, 1}, {1, 4}, {5, 4}, {3, 2}, {5, 3},
                {2, 3}, {4, 1}, {3, 4}, {2, 1}, {5, 2},
                {4, 4}, {1, 1}, {1, 2}, {4, 3}, {2, 4},
                {5, 1}, {1, 3}, {4, 2}, {3, 3}, {2, 2},
        };
        // The pairs are 1-based (column, row) and cover every cell of the 5-by-4 grid exactly
        // once; their order is the reveal order.
        for (int i=0; i<arrPadding.length; i++) {
            int[] pos = new int[2];
            // Each cell is shifted 25dp up and left so the images overlap. For example, a width of
            // 1080 and a height of 1920 at 3px per dp put column 3 at 2*216-75 = 357px. Row 2
            // lands at (1920-90)/4-75 = 382px. Column 1 and row 1 start off screen at -75px.
            pos[0] = (arrPadding[i][0]-1) * (AppConfig.screenWidth / columns) - DimenUtil.dpToPx(25); // first col = 0
            pos[1] = (arrPadding[i][1]-1) * ((AppConfig.screenHeight - DimenUtil.dpToPx(30)) / rows) - DimenUtil.dpToPx(25);
            positions.add(pos);
        }

        if (animate) {
            animateSamples();
        }
        else {
            for (int index = 0; index < positions.size(); index++) {
                // The first size-len positions use their own index, and the last len positions
                // reuse images 0 to len-1. With 20 positions and 12 images, index 15 maps to 15-8
                // = 7. Every index stays in range only when there are at least 10 images.
                int sampleIndex = index < positions.size() - SampleImages.imageIds.length ? index : index - (positions.size() - SampleImages.imageIds.length);
                int[] pos = positions.get(index);
                // two random draws whose results are not used
                randomInt(positions.size());
                randomInt(2);
                int left = pos[0];
                int top = pos[1];
                ImageView view = new ImageView(context);
                view.setVisibility(View.INVISIBLE);
                view.setImageResource(SampleImages.imageIds[sampleIndex]);
                sampleLayout.addView(view);
                com.nineoldandroids.view.ViewHelper.setY(view, top);
                com.nineoldandroids.view.ViewHelper.setX(view, left);
                // randomInt(50) yields 1 to 50, so at 1080px and 3px per dp the edge runs from
                // 216+60+3 = 279px up to 276+150 = 426px.
                int size = randomInt(maxRandom);
                int itemSize = computeItemSize() + DimenUtil.dpToPx(size);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                view.setLayoutParams(params);
                view.setVisibility(View.VISIBLE);
                // Without the intro, the shadow and buttons appear at once instead of through
                // playIntroAnimation.
                shadowLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                makeButton.setVisibility(View.VISIBLE);
                galleryButton.setVisibility(View.VISIBLE);

            }
        }

        // set version
        BillingPrefs prefs = new BillingPrefs(this);
        // The version label comes from BillingPrefs, not from the package info.
        versionText.setText("v "+prefs.getVersion());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.startSession(this);
        Analytics.logEvent("MAIN_START", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession(this);
    }

    private int computeItemSize() {
        return (AppConfig.screenWidth / columns) + DimenUtil.dpToPx(20);
    }

    private static int randomInt(int range) {
        // A fresh Random is made on every call. The result runs from 1 to range inclusive, and
        // range must be positive or nextInt throws.
        return new Random().nextInt(range) + 1;
    }

    private int maxRandom = 50;
    void animateSamples() {
        // Delays trace to 200, 180, 140, 80 and then 50 ms for every later item: the floor test
        // subtracts i*10, but the step subtracts i*20, so at i=4, 80-40 is under 50.
        int itemDelay = 200;
        for (int i=0; i < positions.size(); i++)
        {
            if (itemDelay - i*10 < 50) {
                itemDelay = 50;
            }
            else {
                itemDelay -= i*20;
            }
            // Blocks the calling thread, which MainActivity_ keeps off the main thread.
            SystemClock.sleep(itemDelay);
            showItem(i);
        }
    }

    void showItem(final int index)
    {
        int sampleIndex = index < positions.size() - SampleImages.imageIds.length ? index : index - (positions.size() - SampleImages.imageIds.length);
        int[] pos = positions.get(index);
        // two random draws whose results are not used
        randomInt(positions.size());
        randomInt(2);
        int left = pos[0];
        int top = pos[1];
        ImageView view = new ImageView(context);
        // The view stays invisible until it is handed to ShowOnAnimationStartListener with the
        // expand-and-fade-in animation.
        view.setVisibility(View.INVISIBLE);
        view.setImageResource(SampleImages.imageIds[sampleIndex]);
        sampleLayout.addView(view);
        com.nineoldandroids.view.ViewHelper.setY(view, top);
        com.nineoldandroids.view.ViewHelper.setX(view, left);
        int size = randomInt(maxRandom);
        int itemSize = computeItemSize() + DimenUtil.dpToPx(size);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;
        view.setLayoutParams(params);

        ShowOnAnimationStartListener listener = new ShowOnAnimationStartListener(this, view);
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_expand_fadein);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);

        // Only the last position starts the title and button sequence.
        if (index == positions.size() - 1) {
            playIntroAnimation();
        }
    }

    /**
     * Shadow fades over 1000 ms, the titles come 800 ms after it starts, and the buttons come 1000
     * ms after that. The sleeps require a background thread, which MainActivity_ provides.
     */
    void playIntroAnimation() {
        fadeInShadow();

        SystemClock.sleep(800);

        showTitles();

        SystemClock.sleep(1000);

        showButtons();
    }

    void fadeInShadow() {
        FadeAnimations.fadeIn(context, shadowLayout, 1000L);
    }

    void showTitles()
    {
        // buttonLayout is revealed with the titles, while makeButton and galleryButton appear only
        // in showButtons.
        buttonLayout.setVisibility(View.VISIBLE);
        shakeView(firstTitle, 1);
        // Opposite signs make the two titles shake in opposite directions.
        shakeView(secondTitle, -1);
    }

    void showButtons()
    {
        makeButton.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
    }

    final void openCamera() {
        CameraActivity_.createBuilder(this)
                .start();
        // Finishing right after the start removes the home screen from the back stack; the slide
        // transition applies to the switch.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public final void closeActivity()
    {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                String msgTitle = getResources().getString(R.string.alert_finish_confirm);
                String msgText = getResources().getString(R.string.alert_finish_app_text);
                String okText = getResources().getString(R.string.alert_finish_ok);
                String cancelText = getResources().getString(R.string.alert_btn_cancel);

                new AlertDialog.Builder(this)
                        .setTitle(msgTitle)
                        .setMessage(msgText)
                        .setPositiveButton(okText, new ExitDialogOkListener(this))
                        .setNegativeButton(cancelText, new ExitDialogCancelListener(this))
                        .show();
                // Consuming the event stops the default back handling.
                return true;
        }
        // The back key is consumed, so it never finishes the activity directly: only the dialog's
        // buttons decide. Other keys (volume and the like) go on to the system.
        return super.onKeyDown(keyCode, event);
    }

    final void openGallery() {
        try {
            GalleryActivity_.createBuilder(this)
                    .start();
            finish();
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
        catch (Exception ex) {
            // If starting the gallery throws, the exception is dropped and this screen stays open.
            ex.getMessage();
        }
    }

    final void openWebsite() {
        Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
        myWebLink.setData(Uri.parse("http://www.studio.example"));
        // Any app that handles ACTION_VIEW for the URI opens it.
        startActivity(myWebLink);
    }

    private static void shakeView(View view, int multiply) {
        // add shake animation
        com.nineoldandroids.animation.AnimatorSet travelDiff = new com.nineoldandroids.animation.AnimatorSet();
        // Eight legs play back to back in out-and-back pairs of 30, 20, 10 and 5 units, taking
        // 50+50+30+30+25+25+15+15 = 240 ms in all. multiply flips the direction.
        travelDiff.cancel();
        travelDiff.playSequentially(
                createTranslateAnimator(view, true, 30 * multiply, 50),
                createTranslateAnimator(view, false, 30 * multiply, 50),
                createTranslateAnimator(view, true, 20 * multiply, 30),
                createTranslateAnimator(view, false, 20 * multiply, 30),
                createTranslateAnimator(view, true, 10 * multiply, 25),
                createTranslateAnimator(view, false, 10 * multiply, 25),
                createTranslateAnimator(view, true, 5 * multiply, 15),
                createTranslateAnimator(view, false, 5 * multiply, 15));
        travelDiff.start();
    }

    /**
     * add translate animation for view for shaking purpose
     */
    private static com.nineoldandroids.animation.ObjectAnimator createTranslateAnimator(View target,
                                                       boolean goesLeft, int displacement, long duration) {
        // Offset in pixels, negated so that a positive displacement moves left. If unitOffset were
        // 3, displacement 30 gives -90.5, and displacement -30 gives 89.5.
        float transition = -1.0f * (displacement * AppConfig.unitOffset + 0.5f);
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(target, "translationX",
                        goesLeft ? 0 : transition, goesLeft ? transition : 0);
        animator.setInterpolator(goesLeft ? decelerateInterpolator : accelerateInterpolator);
        animator.setDuration(duration);
        return animator;
    }

}
