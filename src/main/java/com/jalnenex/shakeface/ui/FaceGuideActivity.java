/*
 * Shows the chosen photo scaled to a 3:4 frame and overlays a guide view with eyebrow, eye, nose
 * and mouth rectangles, taken from a passed map or built from fixed proportions. setupLayout sizes
 * the image, lays out the rectangles and then waits before fading out the hint image. A male or
 * female save runs a pixel filter chain over the full-size photo, crops the result to the guide's
 * bounds, scales it by gender-specific targets, masks it with the guide's own pixels and writes
 * two PNGs. onFaceProcessed then opens the selection screen with the same index, path and
 * rectangles, or on failure only hides the loading overlay.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.image.filter.ColorDodgeFilter;
import com.jalnenex.shakeface.image.filter.EdgeDetectFilter;
import com.jalnenex.shakeface.image.filter.GammaFilter;
import com.jalnenex.shakeface.image.filter.GaussianBlurFilter;
import com.jalnenex.shakeface.image.filter.SecondThresholdFilter;
import com.jalnenex.shakeface.image.filter.ThresholdFilter;
import com.jalnenex.shakeface.image.filter.UnpaintingFilter;
import com.jalnenex.shakeface.ui.custom.FaceGuideView;
import com.jalnenex.shakeface.ui.custom.FadeAnimations;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.c.BitmapLoader;

import java.io.File;
import java.util.HashMap;

public class FaceGuideActivity extends Activity {

    /**
     * Image file path from the intent, decoded twice: once for display and once at full size for
     * processing.
     */
    String path;
    int fromSource;

    RelativeLayout topBarLayout;
    ImageView faceImage;
    RelativeLayout bottomBarLayout;
    FaceGuideView faceGuideView;
    ImageView faceSelectGuide;
    RelativeLayout loadingLayout;
    TextView loadingGlobalText;
    ImageView loadingGlobalImage;

    private Context context;
    private int viewWidth, viewHeight;
    private int centerX, centerY, eyeOffsetX;
    private float scale = 1.0f;
    /**
     * Seconds since the epoch at the start of processing; it names both saved PNGs and is handed
     * to the next screen with the other extras.
     */
    private int faceIndex;

    /**
     * Part rectangles in view coordinates; when present before layout they replace the computed
     * defaults, and processing overwrites them with the guide view's current rectangles.
     */
    HashMap<EditorMenuItem, Rect> faceRects;

    @Override
    protected void onStart() {
        super.onStart();

        // Each session opened here is closed in onStop.
        Analytics.startSession(this);
        Analytics.logEvent("FACEGUIDE_START", "");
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        Runtime.getRuntime().gc();
    }

    /**
     * viewHeight is width * 4 / 3 in integer math, so a 1080-pixel screen gives 1080 x 1440; the
     * photo is scaled to exactly that size whatever its own aspect ratio.
     */
    final void setupLayout() {
        context = this;

        System.gc();

        viewWidth = AppConfig.screenWidth;
        viewHeight = AppConfig.screenWidth * 4 / 3;

        //이미지 적용
        ViewGroup.LayoutParams imagesParam = faceImage.getLayoutParams();
        imagesParam.width = viewWidth;
        imagesParam.height = viewHeight;

        // Sets the config on the shared options object itself, so it stays set for other decodes
        // that use it.
        AppConfig.bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the file cannot be decoded, and the scale call below would
        // then throw.
        Bitmap srcBitmap = BitmapFactory.decodeFile(path, AppConfig.bitmapOptions);
        Bitmap destImage = Bitmap.createScaledBitmap(srcBitmap, viewWidth, viewHeight, true);

        faceImage.setImageBitmap(destImage);
        faceImage.setLayoutParams(imagesParam);

        // Must come after the size computation, because the default rectangles are derived from
        // viewWidth and viewHeight.
        layoutFaceRects();

        //잠시 후 가이드 숨기기
        waitThenProceed();
    }

    /**
     * Blocks the calling thread for five seconds, then proceeds to fade out the hint image.
     */
    void waitThenProceed() {
        SystemClock.sleep(5000);

        proceed();
    }

    void proceed() {
        showGuide();
    }

    final void showGuide() {
        //가이드 애니메이션
        FadeAnimations.fadeOut(context, faceSelectGuide);
    }

    /**
     * A passed-in map wins, and any part missing from it stays null; otherwise rectangles are
     * built around a point at half the width and a third of the height, with sizes drawn on a
     * 360-unit wide face and multiplied by viewWidth / 360.
     */
    void layoutFaceRects() {
        Rect eyebrowRect = null, eyeRect = null, noseRect = null, mouthRect = null;

        if ( faceRects != null ) {
            //얼굴 부위 별 Rect 가져오기
            eyebrowRect = faceRects.get(EditorMenuItem.EYEBROW);
            eyeRect = faceRects.get(EditorMenuItem.EYE);
            noseRect = faceRects.get(EditorMenuItem.NOSE);
            mouthRect = faceRects.get(EditorMenuItem.MOUTH);
        }
        else {
            // 얼굴 비율 상수값
            final float eyebrowWidthRatio = 0.9f;

            final float baseWidth = 360f;

            //기준점 계산
            centerX = viewWidth / 2;
            centerY = viewHeight / 3;
            eyeOffsetX = (int) (viewWidth * 0.6);

            //비율 계산
            scale = (float) viewWidth / baseWidth;

            //치수계산
            int mEyeBrowWWidth = (int) (340f * scale * eyebrowWidthRatio);
            // With viewWidth 720, scale is 2.0, giving eyebrow 612x100, eye 600x140, nose 240x280
            // and mouth 400x160.
            int mEyeBrowWHeight = (int) (50f * scale);

            int mEyeWWidth = (int) (300f * scale);
            int mEyeWHeight = (int) (70f * scale);

            int mNoseWidth = (int) (120f * scale);
            int mNoseHeight = (int) (140f * scale);

            int mMouthWidth = (int) (200f * scale);
            int mMouthHeight = (int) (80f * scale);

            //눈, 눈썹, 코, 입 위치 계산
            int mEyeWX = (int) (centerX - (mEyeWWidth * 0.5));
            // Continuing with 720 x 960 and centre (360, 320): eye at (60, 257), eyebrow at (54,
            // 145), nose at (240, 264), mouth at (160, 600); each part is centred horizontally,
            // and the eyebrow is placed from the eye top rather than the centre.
            int mEyeWY = (int) (centerY - (mEyeWHeight * 0.45));
            int mEyeBrowWX = (int) (centerX - (mEyeBrowWWidth * 0.5));
            int mEyeBrowWY = (int)(mEyeWY - (mEyeWHeight * 0.8));
            int mNoseWX = (int) (centerX - (mNoseWidth * 0.5));
            int mNoseWY = (int) (centerY - (mNoseHeight * 0.2));
            int mMouthWX = (int) (centerX - (mMouthWidth * 0.5));
            // The nose ends 0.8 nose heights below the centre, so a mouth top at one nose height
            // below it always starts under the nose.
            int mMouthWY = centerY + (int) (mNoseHeight * 1);

            eyebrowRect = new Rect(mEyeBrowWX, mEyeBrowWY, mEyeBrowWX + mEyeBrowWWidth, mEyeBrowWY + mEyeBrowWHeight);

            eyeRect = new Rect(mEyeWX,
                    mEyeWY,
                    mEyeWX + mEyeWWidth,
                    mEyeWY + mEyeWHeight);

            noseRect = new Rect(mNoseWX,
                    mNoseWY,
                    mNoseWX + mNoseWidth,
                    mNoseWY + mNoseHeight);

            mouthRect = new Rect(mMouthWX,
                    mMouthWY,
                    mMouthWX + mMouthWidth,
                    mMouthWY + mMouthHeight);
        }


        //faceGuideView 사이즈 적용
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

        // The guide view gets the displayed image's size, so rectangle coordinates line up with
        // image pixels.
        faceGuideView.setLayoutParams(layoutParams);
        faceGuideView.invalidate();
        faceGuideView.setPartRects(eyebrowRect, eyeRect, noseRect, mouthRect);
    }

    /**
     * Arrows off and a transparent background before processing takes the drawing cache, so pixels
     * outside the drawn parts can read as 0 for the mask step.
     */
    final void saveMaleFace() {
        //가이드라인 화살표 끄기
        faceGuideView.updateArrow(false);

        //투명한 배경으로 바꿈
        faceGuideView.setBackgroundColor(0);

        //얼굴 이미지 효과주기 남자
        startLoading();
        processFace(true);
    }

    /**
     * Same steps as saveMaleFace, but with the female size targets.
     */
    final void saveFemaleFace() {
        //가이드라인 화살표 끄기
        faceGuideView.updateArrow(false);

        //투명한 배경으로 바꿈
        faceGuideView.setBackgroundColor(0);

        //얼굴 이미지 효과주기 여자
        startLoading();
        processFace(false);
    }

    /**
     * The index is stamped first because processFaceImage uses it in both file names; the success
     * flag then goes to onFaceProcessed.
     */
    public void processFace(boolean isMale) {
        faceIndex = (int) (System.currentTimeMillis() / 1000);

        onFaceProcessed(
                processFaceImage(isMale),
                isMale);
    }

    /**
     * Returns false on any exception, for example a null decode, a part missing from the guide's
     * map, or a crop box reaching outside the scaled bitmap.
     */
    private boolean processFaceImage(boolean isMale) {
        Bitmap inBitmap, outBitmap;

        try {
            AppConfig.bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            inBitmap = BitmapFactory.decodeFile(path, AppConfig.bitmapOptions);

            // 원본의 가로길이
            int srcWidth = inBitmap.getWidth();
            int srcHeight = inBitmap.getHeight();

            // One ARGB int per pixel at source resolution; a 3000 x 4000 photo needs 12 million
            // entries, about 48 MB.
            int pix[] = new int[srcWidth * srcHeight];
            inBitmap.getPixels(pix, 0, srcWidth, 0, 0, srcWidth, srcHeight);

            //Image processing
            UnpaintingFilter filiterUnpainting = new UnpaintingFilter();
            // The stages run in a fixed order, each on the previous stage's output; this first
            // output is kept for the dodge blend, and the edge filter object is reused later with
            // a lower strength.
            int newpix1[] = filiterUnpainting.filter(pix, srcWidth, srcHeight);

            GammaFilter filterGamma = new GammaFilter();
            int newpix2[] = filterGamma.filter(newpix1, srcWidth, srcHeight);

            EdgeDetectFilter filterEdgeDetective = new EdgeDetectFilter();
            filterEdgeDetective.setStrength(20.0f);
            int newpix3[] = filterEdgeDetective.filter(newpix2, srcWidth, srcHeight);

            ColorDodgeFilter filterColorDodge = new ColorDodgeFilter();
            //Color dodge: newpix3 를 newpix1 에 합성
            for (int k = 0; k < srcWidth * srcHeight; k++) {
                // Colour dodge per channel: min(255, base * 256 / (255 - blend)), keeping the base
                // alpha; base 100 with blend 55 gives 25600 / 200 = 128, and base 128 with blend
                // 128 gives 258, clamped to 255.
                int a = (newpix1[k] >> 24) & 0xff;
                int r = (newpix1[k] >> 16) & 0xff;
                int g = (newpix1[k] >> 8) & 0xff;
                int b = (newpix1[k] >> 0) & 0xff;

                int rb = (newpix3[k] >> 16) & 0xff;
                int gb = (newpix3[k] >> 8) & 0xff;
                int bb = (newpix3[k] >> 0) & 0xff;

                // A blend value of 255 stays 255, which also avoids dividing by zero.
                if (rb != 255)
                    rb = Math.min(255, ((r << 8) / (255 - rb)));

                if (gb != 255)
                    gb = Math.min(255, ((g << 8) / (255 - gb)));

                if (bb != 255)
                    bb = Math.min(255, ((b << 8) / (255 - bb)));

                // Writes back into newpix1, so the array kept from the first stage now holds the
                // blend that feeds the blur.
                newpix1[k] = (a << 24 & 0xff000000) | (rb << 16 & 0x00ff0000) | (gb << 8 & 0x0000ff00) | (bb & 0x000000ff);
            }

            GaussianBlurFilter filterGaussianBlur = new GaussianBlurFilter();
            int newpix5[] = filterGaussianBlur.filter(newpix1, srcWidth, srcHeight);

            ThresholdFilter filterThreshHold = new ThresholdFilter();
            int newpix6[] = filterThreshHold.filter(newpix5, srcWidth, srcHeight);

            SecondThresholdFilter filterThreshHold2 = new SecondThresholdFilter();
            filterThreshHold2.initLevels();
            filterThreshHold2.initMode();
            int newpix7[] = filterThreshHold2.filter(newpix6, srcWidth, srcHeight);

            // Lowering the strength on the same object affects only this second pass; the first
            // pass already ran at 20.
            filterEdgeDetective.setStrength(2.0f);
            int newpix8[] = filterEdgeDetective.filter(newpix7, srcWidth, srcHeight);

            // Rebuilt at source size, then scaled to the view size so it shares coordinates with
            // the guide rectangles.
            outBitmap = Bitmap.createBitmap(newpix8, 0, srcWidth, srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

            // Resize Bitmap
            outBitmap = Bitmap.createScaledBitmap(outBitmap, viewWidth, viewHeight, true);

            //가이드 뷰 캔버스를 생성
            faceGuideView.buildDrawingCache();
            // The guide view was sized to viewWidth x viewHeight in layoutFaceRects, matching the
            // scaled output.
            Bitmap guideViewBitmap = faceGuideView.getDrawingCache();

            // These current rectangles drive the crop and are also passed on to the next screen.
            faceRects = faceGuideView.getRectInfo();

            //Crop Face Image (ViewHeight = (Width / 3) * 4
            //Faces Rect LEFT = min(EBROW.LEFT, EYE.LEFT), RIGHT = max(EBROW.RIGHT, EYE.RIGHT)
            //Faces Rect TOP = EBROW.TOP, BOTTOM = MOUTH.BOTTOM

            //LEFT BOUNDARY
            int fLeft = (
                    faceRects.get(EditorMenuItem.EYEBROW).left < faceRects.get(EditorMenuItem.EYE).left ?
                            faceRects.get(EditorMenuItem.EYEBROW).left : faceRects.get(EditorMenuItem.EYE).left
            );

            //TOP BOUNDARY
            int fTop = faceRects.get(EditorMenuItem.EYEBROW).top;

            //RIGHT BOUNDARY
            int fRight = (
                    faceRects.get(EditorMenuItem.EYEBROW).right > faceRects.get(EditorMenuItem.EYE).right ?
                            faceRects.get(EditorMenuItem.EYEBROW).right: faceRects.get(EditorMenuItem.EYE).right
            );

            //BOTTOM BOUNDARY
            int fBottom = faceRects.get(EditorMenuItem.MOUTH).bottom;

            // The box spans the wider of eyebrow and eye and runs from eyebrow top to mouth
            // bottom; with the 720-pixel defaults that is left 54, top 145, right 666, bottom 760,
            // so 612 x 615.
            int cropW = fRight - fLeft;
            int cropH = fBottom - fTop;


            //성별에 따른 목표 크기
            //Width
            float targetWidth = isMale ? 200f : 185f;

            //Height
            float targetHeight = isMale ? 175f: 165f;

            // Target height over the distance from the eyebrow's vertical middle to the mouth
            // bottom (halved in integer math); male defaults give 175 / (760 - 195), about 0.31.
            float mouthToEyeHeight = targetHeight / (faceRects.get(EditorMenuItem.MOUTH).bottom - (faceRects.get(EditorMenuItem.EYEBROW).top + (faceRects.get(EditorMenuItem.EYEBROW).bottom - faceRects.get(EditorMenuItem.EYEBROW).top) / 2));

            // Scales so the eye rectangle would become the target width: male defaults give 200 /
            // 600 * 612 = 204, and height 0.31 * 615 gives 190.
            int scaledWidth = (int) (targetWidth / faceRects.get(EditorMenuItem.EYE).width() * cropW);
            int scaledHeight = (int) (mouthToEyeHeight * cropH);

            //Crop FaceImage Bitmap
            Bitmap cFace = Bitmap.createBitmap(outBitmap, fLeft, fTop, cropW, cropH);
            // Both crops use the same box and output size, so their pixels match one to one in the
            // mask loop.
            Bitmap cFaceScaled = Bitmap.createScaledBitmap(cFace, scaledWidth, scaledHeight, true);

            //Crop FaceGuide Bitmap
            Bitmap cFaceGuide = Bitmap.createBitmap(guideViewBitmap, fLeft, fTop, cropW, cropH);
            Bitmap cFaceGuideScaled = Bitmap.createScaledBitmap(cFaceGuide, scaledWidth, scaledHeight, true);

            //Clipping
            int w = cFaceScaled.getWidth();
            int h = cFaceScaled.getHeight();

            int[] imagePix = new int[w*h];
            int[] guidePix = new int[w*h];

            cFaceScaled.getPixels(imagePix, 0, w, 0, 0, w, h);
            cFaceGuideScaled.getPixels(guidePix, 0, w, 0, 0, w, h);

            for ( int y = 0; y < h; y++) {
                for ( int x = 0; x < w; x++) {
                    int index = y * w + x;
                    // A guide pixel of exactly 0 (fully transparent black) clears the image pixel,
                    // so only the area under the drawn guide remains.
                    if ( guidePix[index] == 0 )
                        imagePix[index] = 0;
                }
            }

            Bitmap clipedImage = Bitmap.createBitmap(imagePix, 0, w, w, h, Bitmap.Config.ARGB_8888);



            //비트맵들 해제
            outBitmap.recycle();
            guideViewBitmap.recycle();
            cFace.recycle();
            cFaceGuide.recycle();

            //얼굴 이미지와 가이드 이미지 저장
            BitmapLoader.save(new File(AppConfig.itemDir).getPath() + File.separator
                    + "item_onlyface_" + faceIndex + ".png", clipedImage);
            // Both files go in the same directory under the same faceIndex; the guide file is the
            // scaled guide crop without masking.
            BitmapLoader.save(new File(AppConfig.itemDir).getPath() + File.separator
                    + "item_onlyfaceguide_" + faceIndex + ".png", cFaceGuideScaled);



            //비트맵들 해제
            clipedImage.recycle();
            cFaceGuideScaled.recycle();

            //drawingCache 다시 제거
            faceGuideView.destroyDrawingCache();

            System.gc();
        } catch (Exception ex) {
            return false;
        }

        return true;
    }

    /**
     * On success it hides the guide, starts the selection screen and finishes; in both cases the
     * loading animation stops and the overlay hides, so a failed run leaves the user on this
     * screen.
     */
    void onFaceProcessed(boolean isSucceed, boolean isMale) {
        if ( isSucceed ) {
            faceGuideView.setVisibility(View.INVISIBLE);

            FaceSelectActivity_.createBuilder(this)
                    .isMale(isMale)
                    .faceIndex(faceIndex)
                    .fromSource(fromSource)
                    .path(path)
                    .faceGuideMap(faceRects)
                    .start();

            //현재 액티비티는 종료
            finish();

            // Comes after start and finish so the slide animation applies to this transition.
            this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        //로딩 다시 끄기
        AnimationDrawable ad = (AnimationDrawable) loadingGlobalImage.getBackground();
        if (ad.isRunning()) ad.stop();

        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Paired with the stop in onFaceProcessed; the isRunning check avoids restarting an animation
     * that is already playing.
     */
    private void startLoading() {
        loadingGlobalText.setText(
                getResources().getText(R.string.global_loading_make));

        loadingLayout.setVisibility(View.VISIBLE);

        AnimationDrawable ad = (AnimationDrawable) loadingGlobalImage.getBackground();
        if (!ad.isRunning()) ad.start();
    }

    /**
     * Returns to the camera screen explicitly instead of only finishing, sliding in the reverse
     * direction of the forward transition.
     */
    final void back() {
        CameraActivity_.createBuilder(this)
                .start();

        //현재 액티비티 종료
        finish();

        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private Bitmap cachedBitmap = null;

    /**
     * The back key is consumed and routed through back(); other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();

            result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
