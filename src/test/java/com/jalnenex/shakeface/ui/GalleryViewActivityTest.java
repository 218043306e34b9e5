/*
 * Tests GalleryViewActivity_, the pager over saved faces, with three faces stored in setUp. Each
 * test opens the viewer with the extras the gallery sends, then checks paging and the bottom bar,
 * editing, deleting after a dialog, sharing through ChooserActivity_, and the back key. The share
 * test runs background work inline on the test thread. tearDown restores the default executor so
 * later tests do not inherit that change.
 */
package com.jalnenex.shakeface.ui;

import static com.jalnenex.shakeface.ui.GalleryTestData.saveFace;
import static com.jalnenex.shakeface.ui.GalleryTestData.shareTarget;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.FaceStorage;
import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.data.model.FaceLayer;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryViewActivityTest {

    @Before
    public void setUp() {
        saveFace(1, "one", Color.RED);
        saveFace(2, "two", Color.GREEN);
        saveFace(3, "three", Color.BLUE);
    }

    @After
    public void tearDown() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    /** The viewer as the gallery starts it: faces list 3, 2, 1, so position 1 is face 2. */
    private static GalleryViewActivity_ open(int position) {
        // facekey stays 2 while initPosition varies; the page shown follows the position.
        Intent intent = new Intent().putExtra("facekey", 2).putExtra("initPosition", Integer.valueOf(position));
        GalleryViewActivity_ viewer = Robolectric.buildActivity(GalleryViewActivity_.class, intent).setup().get();
        // idle(0) runs the tasks already due on the main looper without advancing the clock.
        idle(0);
        return viewer;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertGallery(Activity viewer) {
        assertEquals(GalleryActivity_.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void pagesStartAtTappedFaceTapTogglesBarPageChangeHidesIt() {
        GalleryViewActivity_ viewer = open(1);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.galleryViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View bar = viewer.bottomLayer;
        // The bar starts hidden, moved down by its own height.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0);

        // A tap on a page slides the bar in within 300 ms of looper time.
        pager.getChildAt(0).performClick();
        idle(300);
        assertEquals(0, bar.getTranslationY(), 0);

        // A page change records currentPosition and slides the bar out again; the height check
        // stops a zero-height bar from passing this trivially.
        pager.setCurrentItem(2, false);
        idle(300);
        assertEquals(2, (int) viewer.currentPosition);
        assertTrue(bar.getHeight() > 0);
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0);
    }

    @Test
    public void editOpensEditorWithTheStoredFace() {
        GalleryViewActivity_ viewer = open(1);
        viewer.findViewById(R.id.editPhotoButton).performClick();

        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(EditorActivity_.class.getName(), next.getComponent().getClassName());
        EditRequest face = (EditRequest) next.getSerializableExtra("selectedFace");
        // Position 1 is face 2; from is 1 for a request sent by the viewer, whereas face select
        // sends 0.
        assertEquals(2, face.id);
        assertEquals("two", face.name);
        assertEquals(1, face.from);
        assertTrue(viewer.isFinishing());
    }

    private static void answerDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    @Test
    public void deleteAsksThenRemovesRecordPartFilesAndCaches() throws Exception {
        EditRequest face = FaceStorage.getInstance().getFace(2);
        FaceLayer part = new FaceLayer();
        // The layer's key and the face id name the part file item_eye_2.png under itemPath, which
        // the delete must remove.
        part.type = 1;
        part.key = "eye";
        face.layers.add(part);
        FaceStorage.getInstance().update(face);
        File partFile = new File(AppConfig.itemPath + "item_eye_2.png");
        assertTrue(partFile.createNewFile());
        GalleryViewActivity_ viewer = open(1);

        viewer.findViewById(R.id.deletePhotoButton).performClick();
        // The negative answer leaves the record, the file and the screen as they were.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(FaceStorage.getInstance().getFace(2));
        assertTrue(partFile.exists());
        assertFalse(viewer.isFinishing());

        // An unrelated cache entry shows that the delete clears the whole image memory cache, not
        // only this face's entries.
        ImageLoader.getInstance().getMemoryCache().put("x", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        viewer.findViewById(R.id.deletePhotoButton).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertNull(FaceStorage.getInstance().getFace(2));
        // Faces 1 and 3 remain.
        assertEquals(2, FaceStorage.getInstance().getFaces().size());
        assertFalse(partFile.exists());
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        assertGallery(viewer);
    }

    @Test
    public void shareListsTargetsByLabelAndRowTapRemembersAndStartsIt() throws Exception {
        // Background work runs inline, so the chooser intent exists as soon as the click returns.
        BackgroundExecutor.setExecutor(Runnable::run);
        ComponentName zeta = shareTarget("com.zeta", "Zeta");
        // alpha must be listed before Zeta, even though plain character order puts Z before a.
        ComponentName alpha = shareTarget("com.alpha", "alpha");
        GalleryViewActivity_ viewer = open(1);
        viewer.findViewById(R.id.sharePhotoButton).performClick();

        Intent chooserIntent = shadowOf(viewer).getNextStartedActivity();
        ChooserActivity_ chooser = Robolectric.buildActivity(ChooserActivity_.class, chooserIntent).setup().get();
        ListView list = chooser.listView;
        assertEquals(2, list.getAdapter().getCount());
        // Each row's intent is an ACTION_SEND aimed at its target, with the face's saved PNG as a
        // file Uri in EXTRA_STREAM.
        Intent first = chooser.adapter.intentForPosition(0);
        assertEquals(alpha, first.getComponent());
        assertEquals(Intent.ACTION_SEND, first.getAction());
        assertEquals(Uri.fromFile(new File(AppConfig.savePath + "2.png")), first.getParcelableExtra(Intent.EXTRA_STREAM));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Zeta", ((TextView) row.findViewById(R.id.text1)).getText().toString());

        // Tapping row 1 starts Zeta, finishes the chooser and records the choice in faces.dat.
        list.performItemClick(row, 1, 1);
        assertEquals(zeta, shadowOf(chooser).getNextStartedActivity().getComponent());
        assertTrue(chooser.isFinishing());
        byte[] saved = Files.readAllBytes(new File(AppConfig.savePath + "faces.dat").toPath());
        // Read as ISO-8859-1 so every byte maps to one char, which lets the component's class name
        // be found as plain text.
        assertTrue(new String(saved, StandardCharsets.ISO_8859_1).contains("com.zeta.Share"));
    }

    @Test
    public void backKeyReturnsToGallery() {
        GalleryViewActivity_ viewer = open(0);
        // Back returns true and goes to the gallery, as the back button does.
        assertTrue(viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertGallery(viewer);
    }
}
