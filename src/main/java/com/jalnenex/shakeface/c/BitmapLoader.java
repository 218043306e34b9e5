/*
 * Sets up the global Universal Image Loader once, and reads and writes bitmap files. loadBitmap
 * decodes twice: first only the bounds, to choose a power-of-two sample size, then the pixels at
 * that size. save writes lossless PNG and reports failure as false, never as an exception.
 */
package com.jalnenex.shakeface.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.FileOutputStream;

/**
 * Bitmap file helpers, and the image loader's one-time set-up.
 */
public final class BitmapLoader {

    /** Sets up the shared image loader the first time a screen that shows saved images opens. */
    public static void init(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // The application context is passed, so the loader's singleton does not hold on to
            // whichever activity opened first.
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Decodes the file, sampled down by powers of two until both sides are at most maxSize.
     * Returns null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 3000 by 2000 photo with maxSize 1280 tries sample 1, 2, then 4, and decodes
        // at 750 by 500. When the bounds decode fails, the sizes are -1 and the loop stops at 1.
        while (options.outWidth / sample > maxSize || options.outHeight / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as a PNG file; false when it cannot be written. */
    public static boolean save(String path, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception ex) {
            // Covers a file that cannot be opened and a failing close; a close that throws after a
            // successful compress still gives false.
            return false;
        }
    }
}
