/*
 * Pages through the saved faces full screen in a ViewPager, starting at initPosition. A bottom bar
 * slides in and out and lets the user share, edit or delete the face on the current page.
 * currentPosition is the index all three actions read, and the page listener keeps it in step.
 * faceList is the snapshot loaded in initPager and is not reloaded here; deleting closes the
 * viewer and reopens the gallery instead. The views and extras are set by the subclass before
 * initPager runs.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.FaceStorage;
import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.data.model.FaceLayer;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.c.BitmapLoader;
import com.jalnenex.shakeface.c.DimenUtil;
import com.jalnenex.shakeface.util.FileHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryViewActivity extends Activity {
    private Context context;
    private ViewPager viewPager;
    private ImagePagerAdapter pagerAdapter;

    /**
     * Tells which way the next toggle moves the bar. It starts false, so the first toggleBottomBar
     * slides the bar to translationY 0.
     */
    private boolean bottomBarShown = false;

    ArrayList<EditRequest> faceList;
    /**
     * Boxed Integer from the intent. initPager copies it into currentPosition, and setCurrentItem
     * unboxes it there, so the extra has to be present.
     */
    Integer initPosition;
    RelativeLayout bottomLayer;

    int faceKey;

    /**
     * Stays zero until initPager copies initPosition into it.
     */
    Integer currentPosition = 0;


    /**
     * Made with this activity and passed to the pager adapter as its action listener.
     */
    GalleryViewActionListener actionListener = new GalleryViewActionHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.startSession(this);

        Analytics.logEvent("GALLERYVIEW_START", "");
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

    final void initPager() {

        System.gc();
        BitmapLoader.init(this);

        context = this;

        // Load faces
        faceList = FaceStorage.getInstance().getFaces();

        // Set default page to selected face
        currentPosition = initPosition;

        // Initiate the pager view
        viewPager = (ViewPager) findViewById(R.id.galleryViewPager);
        // Built from faceList, so a page index is also an index into faceList. openEditor,
        // deleteFace and shareFace rely on this.
        pagerAdapter = new ImagePagerAdapter(GalleryViewActivity.this,
                faceList,
                actionListener);

        // Prepare pager for display
        viewPager.setOffscreenPageLimit(1);
        // Puts a 25 dp gap between pages, converted to pixels by DimenUtil.
        viewPager.setPageMargin(DimenUtil.dpToPx(25));
        viewPager.setAdapter(pagerAdapter);

        // Set default page
        viewPager.setCurrentItem(currentPosition, false);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Track which face the bottom bar actions (share, edit, delete) apply to
                currentPosition = position;
                // Hides the bar when the page changes. In the subclass this call is posted, so
                // bottomBarShown flips only when the posted work runs.
                if (bottomBarShown) toggleBottomBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    final void openEditor() {
        // Get face and tag editor request
        EditRequest focusedFace = faceList.get(currentPosition);
        // Re-fetched by id, so the editor gets the stored face rather than the snapshot held in
        // faceList. from is set to 1 on that fetched copy before it goes into the intent.
        focusedFace = FaceStorage
                .getInstance()
                .getFace(focusedFace.id);
        focusedFace.from = 1;

        Intent editorIntent = new Intent(context, EditorActivity_.class);
        editorIntent.putExtra("selectedFace", focusedFace);
        // With CLEAR_TOP, if an editor is already in the task, the activities above it are removed
        // and the intent goes to that editor.
        editorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(editorIntent);

        // Override transition
        GalleryViewActivity.this.finish();
        GalleryViewActivity.this.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out);
    }

    final void confirmDelete() {
        String title = getResources().getString(R.string.gallery_confirm_delete_title);
        String message = getResources().getString(R.string.gallery_confirm_delete_text);

        // Create alert dialog
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        String yes = getResources().getString(R.string.gallery_confirm_delete_ok);
        String no = getResources().getString(R.string.gallery_confirm_delete_cancel);

        // Setting OK Button
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button deletes. The negative button only dismisses the dialog.
                deleteFace();
            }
        });

        // Setting Cancel Button
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // DO NOTHING
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    // Deletes the face's saved item images and the face itself, then returns to the gallery
    private void deleteFace() {
        // Re-fetches the face by key before deleting. Only type 1 items have a saved file, named
        // item_<key>_<face id>.png under AppConfig.itemPath; the eye of face 42 is item_eye_42.png.
        // Missing files are skipped.
        FaceStorage store = FaceStorage.getInstance();
        // Fetched from storage so its layers are the stored ones, not the snapshot's.
        EditRequest currentFace = store.getFace(faceList.get(currentPosition).id);
        ArrayList<FaceLayer> items = currentFace.layers;
        if (items != null) {
            new FileHelper();
            for (FaceLayer item : items) {
                if (item.type == 1) {
                    String itemPath = AppConfig.itemPath + "item_" + item.key + "_" + currentFace.id + ".png";
                    File file = new File(itemPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        // Delete face from storage
        store.removeFace(currentFace.id);

        ImageLoader cacheManager = ImageLoader.getInstance();
        cacheManager.clearMemoryCache();
        // Both caches are cleared so ImageLoader cannot serve the deleted face's image from memory
        // or disk afterwards.
        cacheManager.clearDiskCache();

        // Close the viewer and go back to gallery
        GalleryViewActivity
                .this
                .closeViewer();
        GalleryViewActivity.this.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out);
    }

    final void shareFace() {
        EditRequest currentFace = faceList.get(currentPosition);

        List<String> shareList = new ArrayList<String>();
        // Uses imagePath from the faceList snapshot, not a re-fetched face.
        shareList.add(currentFace.imagePath);

        ShareChooser.shareImages(context, GalleryViewActivity.this, shareList);

    }

    public void toggleBottomBar() {

        if (bottomBarShown) {
            ViewPropertyAnimator
                    .animate(bottomLayer)
                    .translationY(bottomLayer.getHeight())
                    .setDuration(200)
                    .start();
            bottomBarShown = false;
        } else {
            ViewPropertyAnimator
                    .animate(bottomLayer)
                    .translationY(0)
                    .setStartDelay(0)
                    .setDuration(200)
                    .start();
            bottomBarShown = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Go back to gallery
            GalleryViewActivity.
                    this.closeViewer();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void closeViewer() {
        // Opens the gallery, sets the fade transition, then finishes this viewer. Because the
        // gallery reloads in onResume, a deleted face no longer appears there.
        GalleryActivity_
                .createBuilder(GalleryViewActivity.this)
                .start();

        GalleryViewActivity.this.overridePendingTransition(
                R.anim.fade_in,
                R.anim.fade_out);

        GalleryViewActivity.this.finish();
    }
}
