/*
 * Shows a bitmap that the user erases spot by spot with one finger, drags with two fingers and
 * scales with a pinch. setImageBitmap must run first: it lays out the image, builds the magnifier,
 * its inner guide and the touch guide, loads the eraser pattern, snapshots the view and sets up
 * the erase rectangle before an initial 0.8 zoom. Touch down and move centre the guide under the
 * finger and show a magnified crop of the latest snapshot; lifting the finger clears pattern
 * pixels inside eraseRect, records the old pixels for undo (at most 15 steps) and takes a new
 * snapshot. onLayout reapplies the rects stored in viewRects by tag, so children keep the
 * positions this class gives them.
 */
package com.jalnenex.shakeface.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;

import java.util.HashMap;
import java.util.LinkedList;

public class SpotRemoveView extends FrameLayout {

    /**
     * Bounds on the scaled image width that zoom accepts; initView overwrites both from
     * AppConfig.screenWidth, and being static they are shared by every instance.
     */
    private static int minAreaSize = 100; // minimum area size
    private static int maxAreaSize = 1500; // maximum area size

    private Context context;

    private ImageView backGroundView; // Image to erase
    private ImageView guideView; // guide area
    private BorderImageView zoomAreaView; // zoom area preview
    private BorderImageView zoomGuideView; // guide for zoom area
    /**
     * Current image pixels; each erase or undo replaces it with a new ARGB_8888 bitmap built from
     * an int array, and getErasedBitmap returns it.
     */
    private Bitmap erasedBitmap;
    /**
     * patternBitmap is the eraser shape decoded from resources; viewSnapshot is the drawing cache
     * from captureBackground, cropped to fill the magnifier.
     */
    private Bitmap patternBitmap, viewSnapshot;

    private int touchX, touchY; // touch location
    /**
     * Previous pointer position, used for the two-finger drag delta.
     */
    private int lastTouchX, lastTouchY;

    private int imageWidth, imageHeight;
    private int zoomAreaWidth, zoomAreaHeight;
    private int guideWidth, guideHeight;

    private ScaleGestureDetector scaleDetector;
    private Rect screenRect = new Rect(); // screen display rect
    /**
     * In this view's coordinates; drag and zoom move it and updateEraseRect reads it, and it is
     * the same object stored under "backGroundView" in viewRects, so onLayout follows its changes.
     */
    private Rect backgroundRect = new Rect(); // view display rect
    /**
     * Guide position in view coordinates; showZoomPreview recentres it on each touch and
     * updateEraseRect maps it onto the bitmap.
     */
    private Rect guideRect = new Rect(); // guide display rect
    private Rect zoomAreaRect = new Rect(); // zoom area rect
    /**
     * Guide area in bitmap pixel coordinates; patternPixels is laid out row by row with this
     * rect's width.
     */
    private Rect eraseRect = new Rect(); // erase area

    /**
     * Eraser mask scaled to eraseRect's size; a nonzero entry marks a pixel that an erase clears.
     */
    private int[] patternPixels;

    /**
     * Set when a two-finger drag moves the image, so the next single-finger down takes a fresh
     * snapshot before the magnifier crops from it.
     */
    boolean modified = false;

    /**
     * Erase steps, oldest first; undo takes the last one and onTouchEvent drops the first once
     * there are more than 15.
     */
    private LinkedList<EraseStep> history = new LinkedList<EraseStep>();

    private HashMap<String, Rect> viewRects = new HashMap<String, Rect>(); // layout rects by view tag

    /**
     * Touches within 200 ms after this time skip the magnifier and erasing; at its starting value
     * of 0 every touch passes that check.
     */
    long lastTapTime = 0L;

    public SpotRemoveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    public SpotRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        initView(context);
    }

    public void setImageBitmap(Bitmap bmp) {
        imageWidth = 0;
        imageHeight = 0;
        modified = false;
        touchX = 0;
        touchY = 0;
        lastTouchX = 0;
        lastTouchY = 0;
        zoomAreaWidth = 0;
        zoomAreaHeight = 0;
        guideWidth = 0;
        guideHeight = 0;
        // Fresh history and rects, so undo cannot reach back into a previous image.
        history = new LinkedList<EraseStep>();
        viewRects = new HashMap<String, Rect>();

        // set bitmap
        erasedBitmap = bmp;
        imageWidth = erasedBitmap.getWidth();
        imageHeight = erasedBitmap.getHeight();

        if (backGroundView != null) {
            backGroundView.layout(0, 0, imageWidth, imageHeight);
        }

        backGroundView.setImageBitmap(bmp);
        backGroundView.invalidate();
        // After the layout above, the drawing rect spans the bitmap's pixel size, and
        // backgroundRect starts from it.
        backGroundView.getDrawingRect(backgroundRect);

        // register layout rect for the background view
        viewRects.put("backGroundView", backgroundRect);

        // Overlays from a previous image are removed before new ones are added, so repeated calls
        // do not stack children.
        if (zoomAreaView != null) {
            this.removeView(zoomAreaView);
        }

        if (zoomGuideView != null) {
            this.removeView(zoomGuideView);
        }

        if (guideView != null) {
            this.removeView(guideView);
        }

        Rect rect = new Rect();
        this.getDrawingRect(rect); // rect of here

        zoomAreaView = new BorderImageView(context);
        zoomAreaView.setDrawBorder(false);

        // The magnifier is a square a quarter of this view's width; with the drawing rect at 0,0 a
        // 1080-wide view gives 270 by 270.
        Rect zoomRect = new Rect();
        zoomRect.top = rect.top;
        zoomRect.left = rect.left;
        zoomRect.right = zoomRect.top + rect.width() / 4;
        zoomRect.bottom = rect.left + rect.width() / 4;
        zoomAreaWidth = zoomRect.width();
        zoomAreaHeight = zoomRect.height();
        zoomAreaView.layout(
                zoomRect.left,
                zoomRect.top,
                zoomRect.right,
                zoomRect.bottom
        );

        zoomAreaView.setTag("zoomAreaView");
        zoomAreaView.setBackgroundColor(Color.WHITE);
        zoomAreaView.setBackgroundResource(R.drawable.photo_erase_zoom);

        viewRects.put("zoomAreaView", zoomRect);
        this.addView(zoomAreaView);
        zoomAreaView.setVisibility(INVISIBLE);

        // zoom guide view
        zoomGuideView = new BorderImageView(context);
        zoomGuideView.setDrawBorder(false);
        zoomGuideView.setImageResource(R.drawable.eraserguide50);
        zoomGuideView.setAlpha(100);

        Rect zgRect = new Rect();
        // The guide is a third of the magnifier side, centred in it: for a 270 square it is 90 by
        // 90 at (90,90).
        int gWidth = zoomRect.width() / 3;
        int gHeight = zoomRect.width() / 3;
        zgRect.top = zoomRect.top + zoomRect.width() / 2 - gWidth / 2;
        zgRect.left = zoomRect.left + zoomRect.width() / 2 - gHeight / 2;
        zgRect.right = zgRect.left + gWidth;
        zgRect.bottom = zgRect.top + gHeight;
        guideWidth = zgRect.width();
        guideHeight = zgRect.height();

        zoomGuideView.layout(
                zgRect.left,
                zgRect.top,
                zgRect.right,
                zgRect.bottom
        );

        zoomGuideView.setTag("zoomGuideView");
        viewRects.put("zoomGuideView", zgRect);
        this.addView(zoomGuideView);
        zoomGuideView.setVisibility(INVISIBLE);

        // guide view
        guideRect = new Rect();
        guideRect.top = zgRect.top;
        guideRect.left = zgRect.left;
        guideRect.right = zgRect.right;
        guideRect.bottom = zgRect.bottom;

        guideView = new ImageView(context);
        guideView.setImageResource(R.drawable.eraserguide50);
        guideView.setAlpha(100);
        guideView.setTag("guideView");

        viewRects.put("guideView", null);
        guideView.setVisibility(INVISIBLE);
        this.addView(guideView);

        patternBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.eraserguide50);
        Bitmap.createScaledBitmap(patternBitmap, guideWidth, guideHeight, false);

        // The snapshot, eraseRect and patternPixels must all exist before any touch erases;
        // passing true here sizes the mask, and the following zoom rebuilds it again only if 0.8
        // keeps the width within bounds.
        captureBackground();
        updateEraseRect(true);

        // initial zoom
        zoom(0.8f);

    }

    // returns the erased bitmap
    public Bitmap getErasedBitmap() {
        return erasedBitmap;
    }

    // undo
    public final void undo() {
        // Reads the whole image, then writes back the saved pixels of the last step inside its
        // region; zero entries in the step mark pixels that were not erased, so they are skipped
        // and the current pixel stays.
        int[] pixel = new int[imageWidth * imageHeight];
        erasedBitmap.getPixels(pixel, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        if (history != null && history.size() > 0) {
            // get last history
            EraseStep step = history.getLast();
            Rect rect = step.region;
            int[] rPixel = step.pixels;
            int left = rect.left, top = rect.top;
            int rWidth = rect.width();
            for (int y = 0; y < imageHeight; ++y) {
                for (int x = 0; x < imageWidth; ++x) {
                    if (rect.contains(x, y)) {
                        // Offset in the step's row-major array: for a region with left 10, top 20
                        // and width 30, pixel (15,22) gives 2*30+5 = 65.
                        int idx = (y - top) * rWidth + (x - left);
                        if (rPixel[idx] != 0) {
                            pixel[imageWidth * y + x] = rPixel[idx];
                        }
                    }
                }
            }

            // update bitmap
            erasedBitmap = Bitmap.createBitmap(
                    pixel, 0, imageWidth, imageWidth, imageHeight,
                    Bitmap.Config.ARGB_8888
            );
            // The view and snapshot are refreshed before the step is removed, so the next
            // magnifier crop shows the restored pixels.
            backGroundView.setImageBitmap(erasedBitmap); // redraw from view
            captureBackground();
            history.removeLast(); // remove last history
        }
    }

    private void initView(Context context) {
        ViewConfiguration.get(context);
        // Scaled width limits for zoom: a screen width of 1080 gives 324 to 1620 pixels.
        minAreaSize = (int) (AppConfig.screenWidth * 0.3);
        maxAreaSize = (int) (AppConfig.screenWidth * 1.5);

        backGroundView = new ImageView(this.context);
        backGroundView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backGroundView.setTag("backGroundView");
        this.addView(backGroundView);

        // Pinch gestures go to ZoomGestureListener, which onTouchEvent feeds after its own
        // handling.
        ZoomGestureListener scaleListener = new ZoomGestureListener(this);
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    /**
     * Removes views and releases bitmaps; afterwards history and viewRects are null, so undo does
     * nothing and setImageBitmap must be called again before further use.
     */
    public final void clear() {
        this.removeAllViews();
        history = null;
        viewRects = null;
        patternPixels = null;

        if (erasedBitmap != null && !erasedBitmap.isRecycled()) {
            erasedBitmap.recycle();
        }

        if (viewSnapshot != null && !viewSnapshot.isRecycled()) {
            viewSnapshot.recycle();
        }

        if (patternBitmap != null && !patternBitmap.isRecycled()) {
            patternBitmap.recycle();
        }
        viewSnapshot = null;
        patternBitmap = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // set draw rect if size changed
        int[] location = new int[2];
        // Records this view's on-screen bounds each time its size changes.
        getLocationOnScreen(location);

        // screen rect of this view
        screenRect = new Rect(location[0], location[1],
                location[0] + getWidth(), location[1] + getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Long time_ms = System.currentTimeMillis();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchX = (int) event.getX();
                touchY = (int) event.getY();

                // Only a single-finger down refreshes a stale snapshot and opens the magnifier.
                if (event.getPointerCount() == 1) {
                    // capture background
                    if (modified) {
                        // A drag since the last snapshot has made it stale, so it is recaptured
                        // before the magnifier crops from it.
                        captureBackground();
                        modified = false;
                    }

                    if (time_ms - lastTapTime > 200) {
                        // show preview area
                        showZoomPreview();
                    }
                }

                lastTouchX = touchX;
                lastTouchY = touchY;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // track touch position
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // Two or more fingers drag the image by the primary pointer's movement: going from
                // (100,200) to (110,195) shifts backgroundRect by (10,-5).
                if (event.getPointerCount() > 1) {
                    // move image with multiple pointers
                    hideOverlays();

                    int dx = touchX - lastTouchX;
                    int dy = touchY - lastTouchY;

                    backgroundRect.left += dx;
                    backgroundRect.top += dy;
                    backgroundRect.right += dx;
                    backgroundRect.bottom += dy;

                    backGroundView.layout(
                            backgroundRect.left,
                            backgroundRect.top,
                            backgroundRect.right,
                            backgroundRect.bottom
                    );

                    modified = true;
                } else {
                    // With one finger the guide and magnifier follow it, and eraseRect is
                    // recomputed at each move.
                    if (time_ms - lastTapTime > 200) {
                        showZoomPreview();
                    }
                }

                lastTouchX = touchX;
                lastTouchY = touchY;
                break;

            // Lifting the last finger erases at the eraseRect left by the final showZoomPreview.
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() == 1) {
                    hideOverlays();

                    if (time_ms - lastTapTime > 200) {
                        try {
                            // Copies the whole image, saves each pixel the mask clears into rPixel
                            // at the same index and zeroes it in the copy; mask-zero positions are
                            // stored as 0, which undo reads as untouched.
                            int[] pixel = new int[imageWidth * imageHeight];
                            erasedBitmap.getPixels(pixel, 0, imageWidth, 0, 0, imageWidth, imageHeight);

                            int left = eraseRect.left, top = eraseRect.top;
                            int rWidth = eraseRect.width();
                            Rect rect = new Rect(eraseRect.left, eraseRect.top, eraseRect.right, eraseRect.bottom);
                            int[] rPixel = new int[eraseRect.width() * eraseRect.height()];
                            for (int y = 0; y < imageHeight; ++y) {
                                for (int x = 0; x < imageWidth; ++x) {
                                    // Only pixels inside both the bitmap and eraseRect are
                                    // visited, so a guide hanging past the image edge erases only
                                    // the overlapping part.
                                    if (eraseRect.contains(x, y)) {
                                        int idx = rWidth * (y - top) + x - left;
                                        if (patternPixels[idx] != 0) {
                                            // save last pixel
                                            rPixel[idx] = pixel[imageWidth * y + x];
                                            pixel[imageWidth * y + x] = 0;
                                        } else {
                                            rPixel[idx] = 0;
                                        }
                                    }
                                }
                            }

                            // remove spot and update view
                            erasedBitmap = Bitmap.createBitmap(
                                    pixel, 0, imageWidth, imageWidth, imageHeight,
                                    Bitmap.Config.ARGB_8888
                            );

                            backGroundView.setImageBitmap(erasedBitmap); // redraw
                            captureBackground();

                            EraseStep step = new EraseStep();
                            step.region = rect;
                            step.pixels = rPixel;
                            // Keeps at most 15 undo steps by dropping the oldest.
                            history.add(step);
                            if (history.size() > 15) {
                                history.removeFirst();
                            }
                        } catch (java.lang.OutOfMemoryError e) {
                            String msg = e.getMessage();
                            System.gc();
                        } catch (Exception e) {
                            String msg = e.getMessage();
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (event.getPointerCount() == 1) {
                    hideOverlays();
                }
                break;
        }

        // Every event also reaches the scale detector after the handling above.
        scaleDetector.onTouchEvent(event);

        lastTouchX = touchX;
        lastTouchY = touchY;

        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    /**
     * Scales backgroundRect about its centre when the new width stays within minAreaSize and
     * maxAreaSize, and otherwise does nothing: width 1000 at 0.8 gives 800 and dw of -100, so left
     * moves right by 100; the erase mask is then rebuilt at the new scale.
     */
    public final void zoom(float scale) {
        int width = backgroundRect.right - backgroundRect.left;
        int height = backgroundRect.bottom - backgroundRect.top;

        int s_width = (int) (width * scale);
        int s_height = (int) (height * scale);
        if (s_width >= minAreaSize && s_width <= maxAreaSize) {
            int dw = (s_width - width) / 2;
            int dh = (s_height - height) / 2;

            backgroundRect.left -= dw;
            backgroundRect.top -= dh;
            backgroundRect.right = backgroundRect.left + s_width;
            backgroundRect.bottom = backgroundRect.top + s_height;

            backGroundView.layout(
                    backgroundRect.left,
                    backgroundRect.top,
                    backgroundRect.right,
                    backgroundRect.bottom
            );

            updateEraseRect(true);
        }
    }

    /**
     * Maps guideRect from view coordinates into bitmap pixels by the displayed scale: a 2000-wide
     * image shown 1000 wide gives scaleX 0.5, so a 90-wide guide 300 pixels right of the image's
     * left becomes eraseRect left 600, width 180.
     */
    private void updateEraseRect(boolean isZoom) {
        int width = backgroundRect.width();
        int height = backgroundRect.height();

        int tWidth = guideRect.width();
        int tHeight = guideRect.height();

        int o_width = screenRect.width();
        int o_height = screenRect.height();

        float scaleX = (float) width / (float) imageWidth;
        float scaleY = (float) height / (float) imageHeight;

        // this rect indicates the guide position on the image
        int sL = (int) ((guideRect.left - backgroundRect.left) / scaleX);
        int sT = (int) ((guideRect.top - backgroundRect.top) / scaleY);
        // in bitmap guide coord
        eraseRect = new Rect(
                sL,
                sT,
                sL + (int) (tWidth / scaleX),
                sT + (int) (tHeight / scaleY)
        );

        // rebuild eraser mask at the new scale
        if (isZoom) {
            patternPixels = new int[eraseRect.width() * eraseRect.height()];
            Bitmap tScaledBitmap = Bitmap.createScaledBitmap(patternBitmap, eraseRect.width(), eraseRect.height(), false);
            tScaledBitmap.getPixels(patternPixels, 0, eraseRect.width(), 0, 0, eraseRect.width(), eraseRect.height());
        }
    }

    /**
     * Centres the guide on the touch, stores it for onLayout, and crops a magnifier-sized piece of
     * the snapshot around the touch.
     */
    private void showZoomPreview() {
        guideView.setVisibility(VISIBLE);
        guideRect.left = touchX - guideWidth / 2;
        guideRect.top = touchY - guideHeight / 2;
        guideRect.right = guideRect.left + guideWidth;
        guideRect.bottom = guideRect.top + guideHeight;

        guideView.layout(guideRect.left, guideRect.top, guideRect.right, guideRect.bottom);
        viewRects.put("guideView", guideRect);

        zoomAreaRect.left = touchX - zoomAreaWidth / 2;
        zoomAreaRect.top = touchY - zoomAreaHeight / 2;
        zoomAreaRect.right = guideRect.left + zoomAreaWidth;
        zoomAreaRect.bottom = guideRect.top + zoomAreaHeight;

        String msg = "changeZoomAreaBackGround RECT:>" + zoomAreaRect;
        if (viewSnapshot != null) {
            try {
                // create bitmap and display; near an edge the crop is kept inside the snapshot
                int cropLeft = Math.max(0, Math.min(zoomAreaRect.left, viewSnapshot.getWidth() - zoomAreaWidth));
                int cropTop = Math.max(0, Math.min(zoomAreaRect.top, viewSnapshot.getHeight() - zoomAreaHeight));
                Bitmap croppedBitmap = Bitmap.createBitmap(viewSnapshot, cropLeft, cropTop, zoomAreaWidth, zoomAreaHeight);
                zoomAreaView.setImageBitmap(croppedBitmap);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        zoomAreaView.setVisibility(VISIBLE);
        zoomGuideView.setVisibility(VISIBLE);
        // Moves eraseRect with the guide without rebuilding the mask.
        updateEraseRect(false);
    }

    private void hideOverlays() {
        zoomAreaView.setVisibility(INVISIBLE);
        zoomGuideView.setVisibility(INVISIBLE);
        guideView.setVisibility(INVISIBLE);
    }

    /**
     * Hides every overlay first so the snapshot shows only the image, then keeps the drawing cache
     * as viewSnapshot.
     */
    private void captureBackground() {
        zoomAreaView.setVisibility(INVISIBLE);
        zoomGuideView.setVisibility(INVISIBLE);
        guideView.setVisibility(INVISIBLE);

        this.invalidate();
        this.buildDrawingCache();
        viewSnapshot = getDrawingCache();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            // Each child is cast to ImageView and placed at the rect stored under its tag; a
            // missing or null entry keeps the position FrameLayout gave it.
            ImageView imageView = (ImageView) getChildAt(i);
            String tag = (String) imageView.getTag();
            Rect rect = viewRects.get(tag);

            if (rect != null) {
                this.getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }
}
