/*
 * Display sizes, decode limits, design-canvas boxes and storage paths live in public static
 * fields. init writes them once from onCreate, and every other class reads them directly, so code
 * that runs before Application.onCreate sees zeros and null paths. The work area is always 3:4 at
 * full screen width, and leftover height is split into equal margins above and below it.
 */
package com.jalnenex.shakeface;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * The application: once the app starts it reads the display and makes the directories, so the
 * sizes and paths here are set before any screen uses them. Item tables are on the 640x960
 * design canvas; scale turns them into screen pixels.
 */
public class AppConfig extends Application {

    // display
    public static int screenWidth, screenHeight;
    public static float density, unitOffset, scale;
    // 3:4 work area (camera preview, picked photo) below the top bar
    public static int layoutWidth, layoutHeight, previewMargin;
    // decode bounds
    public static int maxBitmapSize = 1280;
    /**
     * The same 640 by 960 size as the design canvas that the item tables use.
     */
    public static int maxWidth = 640, maxHeight = 960;
    public static int itemImageSize = 640;
    /**
     * One shared options instance: a change to any of its fields is seen by every reader of it.
     */
    public static final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    // editor: items are laid out below this design offset; the watermark's right and bottom gaps and size
    public static int topOffset = 0;
    public static int[] insets = {10, 10, 200, 50};
    // x, y, width, height of the template face and hair on the design canvas
    public static int[] maleFaceBounds = {120, 200, 400, 520};
    public static int[] maleHairBounds = {80, 60, 480, 360};
    public static int[] femaleFaceBounds = {130, 210, 380, 500};
    public static int[] femaleHairBounds = {90, 70, 460, 340};
    // directories, each ending without a separator; itemPath, tempPath and savePath end with one
    public static String photoDir, itemDir, itemPath, tempPath, savePath;

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        unitOffset = metrics.density;
        // Example: a 1080-pixel-wide screen gives scale 1.6875, so a design width of 400 becomes
        // 675 screen pixels.
        scale = screenWidth / 640f;
        layoutWidth = screenWidth;
        // Multiplying before dividing keeps integer precision; a width of 1080 gives a height of
        // 1440.
        layoutHeight = screenWidth * 4 / 3;
        // Example: screen height 1920 leaves (1920 - 1440) / 2 = 240 above and below; a screen
        // shorter than the work area gets 0 rather than a negative margin.
        previewMargin = Math.max(0, (screenHeight - layoutHeight) / 2);

        // Every directory sits in one ShakeFace folder on external storage, and savePath is that
        // folder itself.
        File base = new File(Environment.getExternalStorageDirectory(), "ShakeFace");
        photoDir = makeDir(new File(base, "photo"));
        itemDir = makeDir(new File(base, "item"));
        itemPath = itemDir + File.separator;
        tempPath = makeDir(new File(base, "temp")) + File.separator;
        savePath = makeDir(base) + File.separator;
    }

    private static String makeDir(File dir) {
        // The result of mkdirs is not checked, so the path is returned even when the directory
        // could not be made; an existing directory is left as it is.
        dir.mkdirs();
        return dir.getPath();
    }
}
