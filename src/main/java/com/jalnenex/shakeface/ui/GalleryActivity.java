/*
 * Lists the saved faces from FaceStorage in a BounceListView and switches to emptyView when there
 * are none. The subclass binds the views and then calls initView. loadGallery runs there and again
 * in every onResume, so coming back to this screen picks up faces that were added or removed
 * elsewhere. Back leads to the main screen, and analytics sessions open in onStart and close in
 * onStop.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.FaceStorage;
import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.c.BitmapLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnenex.shakeface.ui.custom.BounceListView;

import java.util.ArrayList;

public class GalleryActivity extends Activity {
    Context context;
    BounceListView galleryList;
    RelativeLayout emptyView;

    private GalleryAdapter adapter = null;

    /**
     * Made at field initialisation with this activity, and handed to every adapter that
     * loadGallery builds.
     */
    GalleryItemListener itemListener = new GalleryItemClickListener(GalleryActivity.this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.startSession(this);

        Analytics.logEvent("GALLERY_START", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clear the memory cache
        ImageLoader cacheManager = ImageLoader.getInstance();
        // Drops the bitmaps ImageLoader holds in memory once the screen is gone. The disk cache is
        // left intact.
        cacheManager.clearMemoryCache();

        Runtime.getRuntime().gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadGallery();
    }

    final void initView() {

        System.gc();
        // Initialised before loadGallery builds the first adapter.
        BitmapLoader.init(this);

        context = this;

        loadGallery();
    }

    /**
     * A null or empty list drops the adapter and shows emptyView. Otherwise emptyView hides and a
     * new adapter replaces the old one. context and galleryList must already be set by initView
     * and bindViews.
     */
    private void loadGallery() {
        ArrayList<EditRequest> cachedFaceList = FaceStorage.getInstance().getFaces();

        if (cachedFaceList != null && cachedFaceList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on every call, even when the list has not changed.
            adapter = new GalleryAdapter(context, cachedFaceList, itemListener);
            galleryList.setAdapter(adapter);
        } else {
            galleryList.setAdapter(null);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    final void closeToMain() {

        // Starts the main screen first, then finishes this one. overridePendingTransition is
        // applied after finish so the slide-down animation is used for the switch.
        MainActivity_
                .intentFor(GalleryActivity.this)
                .withAnimation(false)
                .start();


        GalleryActivity.this.finish();
        GalleryActivity.this.overridePendingTransition(
                R.anim.slide_in_down,
                R.anim.slide_out_down);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the default back handling does not also run.
            closeToMain();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
