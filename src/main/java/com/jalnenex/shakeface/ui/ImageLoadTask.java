/*
 * AsyncTask that takes one String path and returns a Bitmap: doInBackground decodes on a worker
 * thread, and onPostExecute applies the result on the main thread.
 */
package com.jalnenex.shakeface.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.c.BitmapLoader;

/**
 * Decodes a page's image file off the main thread and shows it on the page.
 */
final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
    final ImageView view;

    ImageLoadTask(ImagePagerAdapter adapter, ImageView view) {
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        // Only the first path is read; the size cap comes from AppConfig.maxBitmapSize.
        return BitmapLoader.loadBitmap(paths[0], AppConfig.maxBitmapSize);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // A null result leaves the view showing whatever image it already had.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
