/*
 * Lets the user pick one of four hair-and-face templates for their face image, erase spots from
 * that image if they wish, and then cuts it into eyebrow, eye, nose and mouth layers for the
 * editor. initFaceLayout maps the part rectangles in facePartRects into a 640x960 template space.
 * It fixes a scale and an offset that refreshOptionImages, composeOptionBitmap and saveFaceParts
 * all reuse. Each preview stacks a template face, hair and the user's face, and the hair and face
 * chosen for each option stay in cachedOptions. The face PNG at facePngPath is shared: spot
 * removal overwrites it, previews are rebuilt from it, and saveFaceParts slices it against a guide
 * PNG.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.data.model.FaceLayer;
import com.jalnenex.shakeface.ui.custom.FadeAnimations;
import com.jalnenex.shakeface.ui.custom.SpotRemoveView;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.c.BitmapLoader;
import com.jalnenex.shakeface.c.DimenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FaceSelectActivity extends Activity {

    int fromSource;
    String path;
    int faceIndex;
    /**
     * Part rectangles keyed by EYEBROW, EYE, NOSE and MOUTH, all in one coordinate space.
     * initFaceLayout and saveFaceParts read them, and the back paths hand them on unchanged to the
     * guide screen.
     */
    HashMap<EditorMenuItem, Rect> facePartRects;
    boolean isMale;
    RelativeLayout rootLayout;
    LinearLayout previewContainer;
    RelativeLayout auxLayout;
    ImageView optionView1, optionView2, optionView3, optionView4;
    RelativeLayout spotHintLayout;
    RelativeLayout spotPanel;
    SpotRemoveView spotView;
    ImageView hintView;
    /**
     * Option whose hair and face entry saveFaceParts sends to the editor. It starts at 1 to match
     * the frame that refreshOptionImages draws first.
     */
    private int selectedOption = 1;
    /**
     * Size of the user's face image once scaled into template space. Both the face PNG and the
     * guide PNG are decoded at this size.
     */
    private int frameWidth, frameHeight;
    private float scaleX, scaleY;
    /**
     * Top-left corner of the scaled face frame on the 640x960 template canvas. endX and endY are
     * this corner plus the frame size.
     */
    private int offsetX, offsetY;
    private int endX, endY;
    /**
     * Maps option number 1 to 4 onto {hair option, face option}. It is filled by
     * composeOptionBitmap and reused when the previews are redrawn.
     */
    private SparseArray<Integer[]> cachedOptions;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This session is paired with Analytics.endSession in onStop.
        Analytics.startSession(this);
        Analytics.logEvent("FACESELECT_START", "");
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

    final void initFaceLayout() {
        // fadeOutHint and hideSpotHint pass this context to FadeAnimations, so they rely on this
        // method having run first.
        context = this;
        System.gc();

        BitmapLoader.init(this);

        /**
         * Guid View에서 구한 눈 코의 위치를 통하여 얼굴을 합성하기 위한 정보계산.
         **/
        Rect eyebrowRect = facePartRects.get(EditorMenuItem.EYEBROW);
        Rect eyeRect = facePartRects.get(EditorMenuItem.EYE);

        /**
         * 눈과, 눈썹의 너비 높이 구하기.
         **/
        int eyeLeft = Math.min(eyebrowRect.left, eyeRect.left);
        int eyeTop = eyebrowRect.top;
        int eyeRight = Math.max(eyebrowRect.right, eyeRect.right);
        int eyeBottom = facePartRects.get(EditorMenuItem.MOUTH).bottom;

        /**
         * 눈, 눈썹의 너비 높이.
         **/
        int eyeWidth = eyeRight - eyeLeft;
        int eyeHeight = eyeBottom - eyeTop;

        /**
         * 이상적인 눈코입 크기.
         * 남자 얼굴과 여자 얼굴의 기준값이 다르다.
         **/
        float idealEyeHeight = isMale ? 175 : 165;
        float idealEyeWidth = isMale ? 200 : 185;

        // Horizontal centre of the 640-wide template. Every frame and part cut is centred on it.
        float idealCenterX = 320;
        float idealEyeTop = isMale ? 415 : 420;

        /**
         * 눈 -> 입 세로거리 : 눈 세로높이로 구한다.
         * 눈 가로 길이 : 눈 가로길이로 구한다.
         */
        float eyeHeightUntilMouth
                = facePartRects.get(EditorMenuItem.MOUTH).bottom -
                (facePartRects.get(EditorMenuItem.EYEBROW).top + (facePartRects.get(EditorMenuItem.EYEBROW).height() / 2));
        // Example for a male face: eyebrow top 100 and height 20 put the centre at 110, and a
        // mouth bottom of 285 gives 175, so scaleY = 175/175 = 1.0.
        scaleY = idealEyeHeight / eyeHeightUntilMouth;

        float eyeRectWidth
                = facePartRects.get(EditorMenuItem.EYE).width();
        // With an eye width of 196, 200/196*0.98 = 1.0. The 0.98 makes the scaled eye slightly
        // narrower than the ideal width.
        scaleX = idealEyeWidth / eyeRectWidth * 0.98f;

        frameWidth = (int) (eyeWidth * scaleX);
        frameHeight = (int) (eyeHeight * scaleY);

        // The frame is centred on x=320. eyeWidth / 2 is integer division, so a width of 220 at
        // scale 1.0 gives offsetX 210 and endX 430.
        offsetX = (int) (idealCenterX - (eyeWidth / 2 * scaleX));
        // The eyebrow's centre line lands on idealEyeTop: 415 - 20/2*1.0 = 405 for the male
        // example.
        offsetY = (int) (idealEyeTop - (facePartRects.get(EditorMenuItem.EYEBROW).height() / 2 * scaleY));

        endX = offsetX + frameWidth;
        endY = offsetY + frameHeight;

        // Needs the frame size and offset computed above, and it creates cachedOptions on its
        // first call.
        refreshOptionImages();

        {
            /**
             * 얼굴을 합성할 PreviewContext 레이아웃의 크기를 결정한다.
             **/
            int width = AppConfig.layoutWidth;
            // The preview area takes the full layout width and the screen height minus 118dp.
            int height = AppConfig.screenHeight - DimenUtil.dpToPx(118);
            ViewGroup.LayoutParams viewParams = previewContainer.getLayoutParams();
            viewParams.width = width;
            viewParams.height = height;
            previewContainer.setLayoutParams(viewParams);
        }
        // Runs last, after the previews and container size are set.
        runIntroSequence();
    }

    void runIntroSequence() {
        showHint();
        // SystemClock.sleep blocks the calling thread for 5000 ms before the fade starts.
        SystemClock.sleep(5000);
        fadeOutHint();
    }

    void showHint() {
        hintView.setVisibility(View.VISIBLE);
    }

    void fadeOutHint() {
        // The hint is animated only while it is still VISIBLE, which dismissHint also relies on.
        if (hintView.getVisibility() == View.VISIBLE) {
            FadeAnimations.fadeOut(context, hintView, 500);
        }
    }

    final void dismissHint() {
        fadeOutHint();
    }

    /**
     * 화면 레이아웃이 그려진 후에 얼굴 뷰의 크기를 정한다.
     */

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on both gaining and losing focus, each time resizing spotView to the same 3:4 box
        // that enterSpotRemove uses.
        super.onWindowFocusChanged(hasFocus);
        {
            int width, height;
            // Integer division is above zero only when width >= height. For 1920x1080 that gives
            // 810x1080. For 1080x1920 the quotient is 0, giving 1080x1440.
            if (AppConfig.screenWidth / AppConfig.screenHeight > 0) {
                width = AppConfig.screenHeight * 3 / 4;
                height = AppConfig.screenHeight;
            } else {
                width = AppConfig.screenWidth;
                height = AppConfig.screenWidth * 4 / 3;
            }

            ViewGroup.LayoutParams params = spotView.getLayoutParams();
            params.width = width;
            params.height = height;
            spotView.setLayoutParams(params);
            spotView.invalidate();
        }
    }

    /****
     * 얼굴 선택지 Option 1, 2, 3, 4 의 이미지를 그린다.
     ***/
    private void refreshOptionImages() {
        // The user's face is decoded once at frame size and drawn into all four previews.
        Bitmap faceBitmap = decodeScaledBitmap(facePngPath(faceIndex), frameWidth, frameHeight);
        Bitmap imgSample1, imgSample2, imgSample3, imgSample4;
        // First call: nothing is recorded yet, so each option picks its own hair and face. Later
        // calls, such as after spot removal, reuse each option's recorded choice and redraw only
        // the user's face.
        if (cachedOptions == null) {
            cachedOptions = new SparseArray<>();
            // Only option 1 passes needBackUpPart=true, so it gets hair and face item 0. Options 2
            // to 4 all get the same gender defaults.
            imgSample1 = composeOptionBitmap(1, null, true, faceBitmap);
            imgSample2 = composeOptionBitmap(2, null, false, faceBitmap);
            imgSample3 = composeOptionBitmap(3, null, false, faceBitmap);
            imgSample4 = composeOptionBitmap(4, null, false, faceBitmap);
        } else {
            imgSample1 = composeOptionBitmap(1, cachedOptions.get(1), true, faceBitmap);
            imgSample2 = composeOptionBitmap(2, cachedOptions.get(2), false, faceBitmap);
            imgSample3 = composeOptionBitmap(3, cachedOptions.get(3), false, faceBitmap);
            imgSample4 = composeOptionBitmap(4, cachedOptions.get(4), false, faceBitmap);
        }

        // Only option 1's frame is set here. The other frames keep whatever background they
        // already have.
        if (selectedOption == 1) {
            setOptionFrame(optionView1, true, 1);
        }
        // FIT_XY stretches each 320x960 result to fill its view.
        optionView1.setScaleType(ImageView.ScaleType.FIT_XY);
        optionView2.setScaleType(ImageView.ScaleType.FIT_XY);
        optionView3.setScaleType(ImageView.ScaleType.FIT_XY);
        optionView4.setScaleType(ImageView.ScaleType.FIT_XY);

        optionView1.setImageBitmap(imgSample1);
        optionView2.setImageBitmap(imgSample2);
        optionView3.setImageBitmap(imgSample3);
        optionView4.setImageBitmap(imgSample4);
    }

    /**
     * Draws the template face, then the hair, then the user's face frame at offsetX/offsetY onto a
     * 640x960 canvas; later draws cover earlier ones. The chosen hair and face options are
     * recorded in cachedOptions under the option number, and saveFaceParts reads them from there.
     * The result is scaled to 320x960.
     */
    private Bitmap composeOptionBitmap(int option, Integer[] options, boolean needBackUpPart, Bitmap faceBitmap) {
        Runtime.getRuntime().gc();

        int optionHair, optionFace;
        int[] idealHair, idealFace;

        // Each bounds array is {x, y, width, height} for placing a template layer on the 640x960
        // canvas.
        if (isMale) {
            idealFace = AppConfig.maleFaceBounds;
            idealHair = AppConfig.maleHairBounds;
        } else {
            idealFace = AppConfig.femaleFaceBounds;
            idealHair = AppConfig.femaleHairBounds;
        }

        // Cached options win. Otherwise option 1 (needBackUpPart) uses item 0 for hair and face,
        // and the other options use the gender defaults.
        if (options != null) {
            optionHair = options[0];
            optionFace = options[1];
        } else if (!needBackUpPart) {
            optionFace = EditorMenuItem.FACE.defaultOption(isMale);
            optionHair = EditorMenuItem.HAIR.defaultOption(isMale);
        } else {
            optionHair = 0;
            optionFace = 0;
        }
        // The -1 third argument is passed unchanged to getDrawable in both lookups.
        int faceId = EditorMenuItem.FACE.getDrawable(isMale, optionFace, -1);
        int hairId = EditorMenuItem.HAIR.getDrawable(isMale, optionHair, -1);

        Bitmap finalBitmap = Bitmap.createBitmap(640, 960, Bitmap.Config.ARGB_8888);
        Bitmap faceSample = BitmapFactory.decodeResource(getResources(), faceId);
        Bitmap hairSample = BitmapFactory.decodeResource(getResources(), hairId);

        Bitmap scaledFaceSample = Bitmap.createScaledBitmap(faceSample, idealFace[2], idealFace[3], true);
        Bitmap scaledHairSample = Bitmap.createScaledBitmap(hairSample, idealHair[2], idealHair[3], true);

        Canvas finalCanvas = new Canvas(finalBitmap);
        Paint finalPaint = new Paint();
        finalPaint.setAntiAlias(true);

        finalCanvas.drawBitmap(scaledFaceSample, idealFace[0], idealFace[1], finalPaint);
        finalCanvas.drawBitmap(scaledHairSample, idealHair[0], idealHair[1], finalPaint);
        // The user's face goes on top at the offset from initFaceLayout, so it covers the template
        // face and hair inside the frame.
        finalCanvas.drawBitmap(faceBitmap, offsetX, offsetY, finalPaint);

        scaledFaceSample.recycle();
        scaledHairSample.recycle();

        // 결과 캐싱한다.
        Integer[] cached = new Integer[2];
        cached[0] = optionHair;
        cached[1] = optionFace;
        // put needs cachedOptions to exist. refreshOptionImages creates it before the first call.
        cachedOptions.put(option, cached);

        // Only the width is halved (640 to 320). The height stays at 960.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(finalBitmap, 320, 960, true);
        finalBitmap.recycle();
        return resizedBitmap;
    }

    private static Bitmap decodeScaledBitmap(String path, int width, int height) {
        // This changes the shared AppConfig.bitmapOptions, so later decodes that use it also get
        // ARGB_8888.
        AppConfig.bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, AppConfig.bitmapOptions);
        // Scales to the exact size requested whatever the stored aspect ratio. The path must name
        // a decodable image, because decodeFile's result goes straight to the scaler.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return bitmap;
    }

    private static String facePngPath(int index) {
        String baseFolder = new File(AppConfig.itemDir).getPath() + File.separator;
        // This single file is read for previews, spot removal and part cutting, and saveErasedFace
        // overwrites it.
        String fileName = "item_onlyface_" + index + ".png";
        return baseFolder + fileName;
    }

    /**
     * 해당영역의 마스킹 비트맵을 만든다.
     */
    private static Bitmap maskPixels(int[] sourcePixels, int[] guidePixels, Rect contains, Rect guideRect, Rect srcRect, int ignoreTop) {
        // The output has the guideRect's size: one pixel per template coordinate inside the part's
        // layout box.
        int pixels[] = new int[guideRect.width() * guideRect.height()];
        int size = sourcePixels.length;
        int guideSize = guidePixels.length;
        // srcRect is the face frame on the template canvas. Its width is the row stride of the
        // pixel arrays, which matches because both bitmaps were decoded at frame size.
        int guideWidth = srcRect.width();
        int resultWidth = guideRect.width();
        int resultHeight = guideRect.height();
        int index = 0;

        int alpha, pixel = 0, xOffset, yOffset, guideIndex;
        for (int y = guideRect.top; y < guideRect.bottom; y++) {
            for (int x = guideRect.left; x < guideRect.right; x++) {
                pixel = 0;
                // A pixel is copied only if its row lies below ignoreTop and it falls inside the
                // cut rectangle. Rect.contains takes left and top as inclusive and right and
                // bottom as exclusive, so rows already owned by the part above stay transparent.
                if (y > ignoreTop && contains.contains(x, y)) {

                    // Template coordinates become frame coordinates. For example, x=250 with
                    // srcRect.left=210 gives column 40.
                    xOffset = x - srcRect.left;
                    yOffset = y - srcRect.top;

                    guideIndex = yOffset * guideWidth + xOffset;
                    // An index past the end of the guide means a point below the frame, which is
                    // left transparent.
                    if (guideIndex < guideSize) {
                        alpha = guidePixels[guideIndex];
                        // The whole ARGB int is tested, so any non-zero guide pixel, even fully
                        // transparent colour, lets the face pixel through.
                        if (alpha != 0) {
                            if (guideIndex < size) {
                                pixel = sourcePixels[guideIndex];
                            }
                        }
                    }
                }
                // Every skipped point is written as 0, which is transparent black.
                pixels[index++] = pixel;
            }
        }
        return Bitmap.createBitmap(pixels, 0, resultWidth, resultWidth, resultHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * 얼굴 부위 선택창으로 되돌아감.
     */
    final void openFaceGuide() {
        // Returns to the guide screen with the same rectangles, source and path, and finishes this
        // screen so it leaves the back stack.
        FaceGuideActivity_.createBuilder(this)
                .facePartRects(facePartRects)
                .fromSource(fromSource)
                .path(path).start();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    final void enterSpotRemove() {
        System.gc();
        {
            int width, height;
            // Same 3:4 sizing as onWindowFocusChanged. The face is decoded at this box size rather
            // than frame size, for the eraser view.
            if (AppConfig.screenWidth / AppConfig.screenHeight > 0) {
                width = AppConfig.screenHeight * 3 / 4;
                height = AppConfig.screenHeight;
            } else {
                width = AppConfig.screenWidth;
                height = AppConfig.screenWidth * 4 / 3;
            }
            ViewGroup.LayoutParams params = spotView.getLayoutParams();
            params.width = width;
            params.height = height;
            spotView.setLayoutParams(params);
            spotView.invalidate();
            Bitmap faceBitmap = decodeScaledBitmap(facePngPath(faceIndex), width, height);
            spotView.setImageBitmap(faceBitmap);
        }

        spotPanel.setVisibility(View.VISIBLE);
        spotHintLayout.setVisibility(View.VISIBLE);
        // Blocks for five seconds and then fades the spot hint.
        runSpotHintSequence();

        Analytics.logEvent("FACESELECT_SPOTREMOVE", "");
    }

    final void undoSpotErase() {
        // Undo runs only while the spot panel is shown. Out-of-memory errors and other failures
        // are swallowed, and OutOfMemoryError also asks for a collection.
        if (spotPanel.getVisibility() == View.VISIBLE) {
            try {
                spotView.undo();
            } catch (OutOfMemoryError e) {
                e.getMessage();
                System.gc();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    final void saveErasedFace() {
        spotPanel.setVisibility(View.INVISIBLE);
        // Overwrites the shared face PNG with the erased image before the previews are rebuilt, so
        // every option shows the edited face.
        BitmapLoader.save(facePngPath(faceIndex), spotView.getErasedBitmap());
        // Reuses cachedOptions, so each option keeps its hair and face choice.
        refreshOptionImages();
        spotHintLayout.setVisibility(View.GONE);
        System.gc();
    }

    void runSpotHintSequence() {
        SystemClock.sleep(5000);
        startSpotHint();
    }

    void startSpotHint() {
        // Only delegates to hideSpotHint, which fades only a visible layout.
        hideSpotHint();
    }

    final void hideSpotHint() {
        if (spotHintLayout.getVisibility() == View.VISIBLE) {
            FadeAnimations.fadeOut(context, spotHintLayout);
        }
    }

    final void saveFaceParts() {

        boolean isMale = this.isMale;
        if (spotView != null) {
            // Null check guards spotView before it is cleared.
            spotView.clear();
        }
        System.gc();

        float idealCenterX = 320;

        /**
         * 얼굴 이미지와 Guide 정보를 로드한다.
         **/
        Bitmap facePngBitmap = decodeScaledBitmap(facePngPath(faceIndex), frameWidth, frameHeight);
        // The guide PNG is scaled to the same frame size as the face, so both pixel arrays line up
        // index for index.
        Bitmap guideBitmap = decodeScaledBitmap(new File(AppConfig.itemDir).getPath() + File.separator + "item_onlyfaceguide_" + faceIndex + ".png", frameWidth, frameHeight);

        /**
         * Bitmap을 1차원 Array로 변환한다.
         **/
        int[] face = new int[facePngBitmap.getWidth() * facePngBitmap.getHeight()];
        int[] guide = new int[guideBitmap.getWidth() * guideBitmap.getHeight()];
        facePngBitmap.getPixels(face, 0, facePngBitmap.getWidth(), 0, 0, facePngBitmap.getWidth(), facePngBitmap.getHeight());
        guideBitmap.getPixels(guide, 0, guideBitmap.getWidth(), 0, 0, guideBitmap.getWidth(), guideBitmap.getHeight());

        // The pixels are already copied into arrays, so the bitmaps can be released before the
        // four cuts.
        facePngBitmap.recycle();
        guideBitmap.recycle();

        Rect eyebrowRect = facePartRects.get(EditorMenuItem.EYEBROW);
        // The face frame in template coordinates. maskPixels uses it to turn template points into
        // array indices.
        Rect eyePos = new Rect(offsetX, offsetY, endX, endY);

        // 윗 부위와 겹치는 영역은 제외한다.
        int upperPartBottom;

        /**
         * 눈썹 부위를 잘라낸다.
         **/
        {
            Rect targetRect = facePartRects.get(EditorMenuItem.EYEBROW);
            int eyebrowInfo[] = EditorMenuItem.EYEBROW.getLayout(isMale);

            // Every cut is centred on x=320 with the part's scaled width, whatever the part's own
            // horizontal position. (right-left)/2 is integer division.
            int cut0x = (int) (idealCenterX - (targetRect.right - targetRect.left) / 2 * scaleX);
            // The part's top is measured from the eyebrow top and scaled down from the frame
            // offset. For example, an eye at 130 with the eyebrow top at 100 and scale 1.0 gives
            // 405+30=435.
            int cut0y = (int) (offsetY + ((targetRect.top - eyebrowRect.top) * scaleY));
            int cut1x = (int) (idealCenterX + (targetRect.right - targetRect.left) / 2 * scaleX);
            int cut1y = (int) (cut0y + (targetRect.height() * scaleY));

            Rect mask = new Rect(cut0x, cut0y, cut1x, cut1y);
            // The part's layout {x, y, width, height} becomes the output box, so each saved PNG
            // already sits in template position.
            Rect guideRect = new Rect(eyebrowInfo[0], eyebrowInfo[1], (eyebrowInfo[0] + eyebrowInfo[2]), (eyebrowInfo[1] + eyebrowInfo[3]));
            // ignoreTop 0 lets the eyebrow use any row inside its mask.
            Bitmap customTargetBitmap = maskPixels(face, guide, mask, guideRect, eyePos, 0);
            BitmapLoader.save(EditorMenuItem.EYEBROW.getItemPath(faceIndex), customTargetBitmap);
            upperPartBottom = cut1y;
        }

        /**
         * 눈 부위를 잘라낸다.
         **/
        {
            Rect targetRect = facePartRects.get(EditorMenuItem.EYE);
            int eyeInfo[] = EditorMenuItem.EYE.getLayout(isMale);

            int cut0x = (int) (idealCenterX - ((targetRect.right - targetRect.left) / 2 * scaleX));
            int cut0y = (int) (offsetY + ((targetRect.top - eyebrowRect.top) * scaleY));
            int cut1x = (int) (idealCenterX + ((targetRect.right - targetRect.left) / 2 * scaleX));
            int cut1y = (int) (cut0y + (targetRect.height() * scaleY));

            Rect mask = new Rect(cut0x, cut0y, cut1x, cut1y);
            Rect guideRect = new Rect(eyeInfo[0], eyeInfo[1], eyeInfo[0] + eyeInfo[2], eyeInfo[1] + eyeInfo[3]);
            // Rows at or above the eyebrow cut's bottom are left out of the eye.
            Bitmap customTargetBitmap = maskPixels(face, guide, mask, guideRect, eyePos, upperPartBottom);
            BitmapLoader.save(EditorMenuItem.EYE.getItemPath(faceIndex), customTargetBitmap);
            upperPartBottom = cut1y;
        }

        /**
         * 코 부위를 잘라낸다.
         **/
        {
            Rect targetRect = facePartRects.get(EditorMenuItem.NOSE);
            int noseInfo[] = EditorMenuItem.NOSE.getLayout(isMale);

            int cut0x = (int) (idealCenterX - (targetRect.right - targetRect.left) / 2 * scaleX);
            int cut0y = (int) (offsetY + ((targetRect.top - eyebrowRect.top) * scaleY));
            int cut1x = (int) (idealCenterX + (targetRect.right - targetRect.left) / 2 * scaleX);
            int cut1y = (int) (cut0y + (targetRect.height() * scaleY));

            Rect mask = new Rect(cut0x, cut0y, cut1x, cut1y);
            Rect guideRect = new Rect(noseInfo[0], noseInfo[1], noseInfo[0] + noseInfo[2], noseInfo[1] + noseInfo[3]);
            // Rows at or above the eye cut's bottom are left out of the nose.
            Bitmap customTargetBitmap = maskPixels(face, guide, mask, guideRect, eyePos, upperPartBottom);
            BitmapLoader.save(EditorMenuItem.NOSE.getItemPath(faceIndex), customTargetBitmap);
            upperPartBottom = cut1y;
        }

        /**
         * 입 부위를 잘라낸다.
         **/
        {
            Rect targetRect = facePartRects.get(EditorMenuItem.MOUTH);
            int mouthInfo[] = EditorMenuItem.MOUTH.getLayout(isMale);

            int cut0x = (int) (idealCenterX - (targetRect.right - targetRect.left) / 2 * scaleX);
            int cut0y = (int) (offsetY + ((targetRect.top - eyebrowRect.top) * scaleY));
            int cut1x = (int) (idealCenterX + (targetRect.right - targetRect.left) / 2 * scaleX);
            int cut1y = (int) (cut0y + (targetRect.height() * scaleY));

            Rect mask = new Rect(cut0x, cut0y, cut1x, cut1y);
            Rect guideRect = new Rect(mouthInfo[0], mouthInfo[1], mouthInfo[0] + mouthInfo[2], mouthInfo[1] + mouthInfo[3]);
            // Rows at or above the nose cut's bottom are left out of the mouth. The mouth's own
            // bottom is not stored because no part follows it.
            Bitmap customTargetBitmap = maskPixels(face, guide, mask, guideRect, eyePos, upperPartBottom);
            BitmapLoader.save(EditorMenuItem.MOUTH.getItemPath(faceIndex), customTargetBitmap);
        }

        /**
         * 얼굴과, 머리 부위는 그대로 사용한다.
         **/

        Integer[] cache = cachedOptions.get(selectedOption);

        /**
         * EditPart Data 생성
         **/
        ArrayList<FaceLayer> editPartList = new ArrayList<>();
        {
            {
                FaceLayer part = new FaceLayer();
                // Type 0 layers carry a template option number in value.
                part.type = 0;
                part.value = cache[0];
                part.key = EditorMenuItem.HAIR.getKey();
                part.faceId = faceIndex;
                editPartList.add(part);
            }

            {
                FaceLayer part = new FaceLayer();
                part.type = 0;
                part.value = cache[1];
                part.key = EditorMenuItem.FACE.getKey();
                part.faceId = faceIndex;
                editPartList.add(part);
            }

            {
                FaceLayer part = new FaceLayer();
                // Type 1 layers point at the PNG just cut. Their value is -1 because no template
                // option applies.
                part.type = 1;
                part.value = -1;
                part.key = EditorMenuItem.EYEBROW.getKey();
                part.faceId = faceIndex;
                part.path = EditorMenuItem.EYEBROW.getItemPath(faceIndex);
                editPartList.add(part);
            }

            {
                FaceLayer part = new FaceLayer();
                part.type = 1;
                part.value = -1;
                part.key = EditorMenuItem.EYE.getKey();
                part.faceId = faceIndex;
                part.path = EditorMenuItem.EYE.getItemPath(faceIndex);
                editPartList.add(part);
            }

            {
                FaceLayer part = new FaceLayer();
                part.type = 1;
                part.value = -1;
                part.key = EditorMenuItem.NOSE.getKey();
                part.faceId = faceIndex;
                part.path = EditorMenuItem.NOSE.getItemPath(faceIndex);
                editPartList.add(part);
            }

            {
                FaceLayer part = new FaceLayer();
                part.type = 1;
                part.value = -1;
                part.key = EditorMenuItem.MOUTH.getKey();
                part.faceId = faceIndex;
                part.path = EditorMenuItem.MOUTH.getItemPath(faceIndex);
                editPartList.add(part);
            }
        }

        /**
         * FrameData 생성
         **/
        EditRequest frameData = new EditRequest();
        {
            frameData.id = faceIndex;
            frameData.from = 0;
            frameData.layers = editPartList;
            // Gender is sent as 0 for male and 1 for female.
            if (this.isMale) {
                frameData.gender = 0;
            } else {
                frameData.gender = 1;
            }
        }
        /**
         * 구성된 정보를 통하여 Editor Activity 생성.
         **/
        EditorActivity_.builder(FaceSelectActivity.this)
                .frame(frameData).start();
        // Finishing after start keeps this screen off the back stack, and the transition is set
        // straight after finish.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 각 Option 선택 처리
     **/
    final void selectOption1() {
        // Records the choice that saveFaceParts reads, then gives only option 1 the selected
        // frame.
        selectedOption = 1;
        setOptionFrame(optionView1, true, 1);
        setOptionFrame(optionView2, false, 2);
        setOptionFrame(optionView3, false, 3);
        setOptionFrame(optionView4, false, 4);
        optionView1.invalidate();
        optionView2.invalidate();
        optionView3.invalidate();
        optionView4.invalidate();
    }

    final void selectOption2() {
        selectedOption = 2;
        setOptionFrame(optionView1, false, 1);
        setOptionFrame(optionView2, true, 2);
        setOptionFrame(optionView3, false, 3);
        setOptionFrame(optionView4, false, 4);
        optionView1.invalidate();
        optionView2.invalidate();
        optionView3.invalidate();
        optionView4.invalidate();
    }

    final void selectOption3() {
        selectedOption = 3;
        setOptionFrame(optionView1, false, 1);
        setOptionFrame(optionView2, false, 2);
        setOptionFrame(optionView3, true, 3);
        setOptionFrame(optionView4, false, 4);
        optionView1.invalidate();
        optionView2.invalidate();
        optionView3.invalidate();
        optionView4.invalidate();
    }

    final void selectOption4() {
        selectedOption = 4;
        setOptionFrame(optionView1, false, 1);
        setOptionFrame(optionView2, false, 2);
        setOptionFrame(optionView3, false, 3);
        setOptionFrame(optionView4, true, 4);
        optionView1.invalidate();
        optionView2.invalidate();
        optionView3.invalidate();
        optionView4.invalidate();
    }

    /**
     * Options 1 and 4 use the _0 frame art and options 2 and 3 use _1, in both the selected and
     * plain sets. Any other number keeps the _0 default.
     */
    private static void setOptionFrame(ImageView optionView, boolean select, int option) {
        int drawable;
        if (select) {
            drawable = R.drawable.make_photo_seletframe_0;
            switch (option) {
                case 1:
                    drawable = R.drawable.make_photo_seletframe_0;
                    break;
                case 2:
                    drawable = R.drawable.make_photo_seletframe_1;
                    break;
                case 3:
                    drawable = R.drawable.make_photo_seletframe_1;
                    break;
                case 4:
                    drawable = R.drawable.make_photo_seletframe_0;
                    break;
            }
            optionView.setBackgroundResource(drawable);
        } else {

            drawable = R.drawable.make_photo_frame_0;
            switch (option) {
                case 1:
                    drawable = R.drawable.make_photo_frame_0;
                    break;
                case 2:
                    drawable = R.drawable.make_photo_frame_1;
                    break;
                case 3:
                    drawable = R.drawable.make_photo_frame_1;
                    break;
                case 4:
                    drawable = R.drawable.make_photo_frame_0;
                    break;
            }
            optionView.setBackgroundResource(drawable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open spot panel. Otherwise it returns to the guide screen just
            // as openFaceGuide does. Either way the key is consumed.
            if (spotPanel.getVisibility() == View.VISIBLE) {
                spotPanel.setVisibility(View.INVISIBLE);
            } else {
                FaceGuideActivity_.createBuilder(this)
                        .facePartRects(facePartRects)
                        .fromSource(fromSource)
                        .path(path).start();
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
