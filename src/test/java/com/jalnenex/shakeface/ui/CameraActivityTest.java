/*
 * Drives the generated CameraActivity_ under Robolectric with native graphics, covering camera
 * capture, switching cameras, gallery picks, the return dialog, the take guide and the back key.
 * Tasks given to BackgroundExecutor are only collected in a list, never run automatically, so a
 * test that needs one runs it by hand. Screen changes are read as the next started Intent after
 * idling the main looper. A saved photo is found through that Intent's path extra, decoded and
 * judged by one pixel. JpegCamera supplies a known frame; tests that leave it out get the plain
 * ShadowCamera instead.
 */
package com.jalnenex.shakeface.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.c.BitmapLoader;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /** Takes a landscape JPEG whose left half is red and right half blue. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * The shutter and raw callbacks are ignored, and the jpeg callback runs inside this call,
         * so the photo arrives during the capture click itself.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLUE);
            Canvas canvas = new Canvas(frame);
            // Clipping confines drawColor to columns 0..19. Once this landscape frame is turned
            // upright, its left half becomes the top, which is the pixel savedTopPixel samples.
            canvas.clipRect(0, 0, 20, 30);
            canvas.drawColor(Color.RED);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 keeps JPEG colour drift small enough for isRed's loose bounds.
            frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    /**
     * Collects every task given to BackgroundExecutor. Nothing in it runs unless a test calls run
     * on an entry.
     */
    private final List<Runnable> tasks = new ArrayList<>();
    private ActivityController<CameraActivity_> controller;
    private CameraActivity_ activity;

    @Before
    public void setUp() {
        // Set before the activity is built, so tasks queued during setup, such as the take guide's
        // wait, land in the list.
        BackgroundExecutor.setExecutor(tasks::add);
        controller = Robolectric.buildActivity(CameraActivity_.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // The executor is static and shared, so it is put back to the library default for the test
        // classes that follow.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    /**
     * Idles the main looper first, so a start posted after a save or a dialog click has already
     * happened. The result is null when nothing was started.
     */
    private Intent started() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The saved photo opened the face guide; returns its pixel near the top centre. */
    private int savedTopPixel() {
        Intent next = started();
        assertEquals(FaceGuideActivity_.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("path");
        assertTrue(path.startsWith(AppConfig.photoDir));
        assertTrue(activity.isFinishing());
        // Sampling column 288 requires the saved image to be more than 288 pixels wide. decodeFile
        // gives null for a missing file, which fails here.
        return BitmapFactory.decodeFile(path).getPixel(288, 10);
    }

    private static boolean isRed(int pixel) {
        // Loose bounds absorb JPEG drift while still telling the red half from the blue one.
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private void pick() {
        pick(Color.GREEN, () -> { });
    }

    /** Picks a plain image; the gallery app stops the screen, and away runs while it is stopped. */
    private void pick(int color, Runnable away) {
        // The file name carries the colour value, so each pick writes a distinct file and a later
        // pick cannot read an earlier image.
        File file = new File(AppConfig.photoDir, "picked" + color + ".png");
        Bitmap picked = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        picked.eraseColor(color);
        BitmapLoader.save(file.getPath(), picked);
        Uri uri = Uri.parse("content://picker/images/7");
        // The fake cursor returns the file path for any column, so whatever column the activity
        // looks up resolves to the image just saved. close does nothing here.
        shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String name) { return 0; }
            @Override public String getString(int column) { return file.getPath(); }
            @Override public void close() { }
        });
        activity.findViewById(R.id.galleryButton).performClick();
        // The same request Intent is fed back later as the origin of the result.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // The lifecycle order matches a real return from the gallery: pause, stop, restart,
        // deliver the result, then resume. The result handler therefore runs before the activity
        // is resumed, and away runs while it is stopped.
        controller.pause().stop();
        away.run();
        controller.restart();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        controller.resume();
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void captureSavesUprightCropAndOpensFaceGuide() {
        activity.captureButton.performClick();
        assertTrue(isRed(savedTopPixel()));
    }

    @Test
    public void undecodablePictureToastsAndStays() {
        // The plain ShadowCamera gives no decodable picture, so the save fails: a toast shows, no
        // next screen starts and the activity stays open.
        activity.captureButton.performClick();
        assertNull(started());
        assertEquals("failed to save", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void switchTogglesCameraAndFrontPhotoIsMirrored() {
        // Each press alternates between camera ids 1 and 0. The third press leaves camera 1 open
        // for the capture.
        activity.switchButton.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.switchButton.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        activity.switchButton.performClick();
        activity.captureButton.performClick();
        // With camera 1 the same frame comes out mirrored, so the sampled top pixel is no longer
        // red.
        assertFalse(isRed(savedTopPixel()));
    }

    @Test
    public void pickShowsImageAndNextSavesSnapshot() {
        // As on a phone, the preview's surface goes while the gallery covers the screen.
        pick(Color.GREEN, () -> activity.preview.surfaceDestroyed(activity.preview.getHolder()));
        // A pick switches the screen to image mode, with the preview and camera controls hidden
        // and next and return shown. Losing the surface while away must not undo this.
        assertEquals(View.GONE, activity.preview.getVisibility());
        assertEquals(View.GONE, activity.switchButton.getVisibility());
        assertEquals(View.GONE, activity.captureButton.getVisibility());
        assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
        assertEquals(View.VISIBLE, activity.returnButton.getVisibility());
        // A second pick replaces the first, so the yellow image is the one that next saves.
        pick(Color.YELLOW, () -> { });
        // Lets main-thread work posted by the pick finish before next is pressed.
        shadowOf(getMainLooper()).idle();
        activity.nextButton.performClick();
        // Exact equality with yellow shows the snapshot holds the picked image with no colour
        // loss.
        assertEquals(Color.YELLOW, savedTopPixel());
    }

    @Test
    public void pickWithoutAFilePathStaysInCameraMode() {
        Uri empty = Uri.parse("content://picker/images/9");
        // A one-element array lets the anonymous cursor record that close was called.
        boolean[] closed = {false};
        shadowOf(activity.getContentResolver()).setCursor(empty, new BaseCursor() {
            @Override public boolean moveToFirst() { return false; }
            @Override public void close() { closed[0] = true; }
        });
        // No cursor at all, then a cursor with no rows.
        for (Uri uri : new Uri[] {Uri.parse("content://picker/images/8"), empty}) {
            activity.findViewById(R.id.galleryButton).performClick();
            // Results are delivered without the pause and stop cycle. Neither URI yields a path:
            // the first has no cursor at all and the second has no rows.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        }
        // The row-less cursor must still be closed.
        assertTrue(closed[0]);
        assertEquals(View.VISIBLE, activity.preview.getVisibility());
        assertEquals(View.VISIBLE, activity.captureButton.getVisibility());
        // Next stays hidden; GONE and INVISIBLE both pass this check.
        assertNotEquals(View.VISIBLE, activity.nextButton.getVisibility());
    }

    @Test
    public void nextBeforePickDoesNothing() {
        // With no picked image there is nothing to save, so next neither starts a screen nor
        // finishes the activity.
        activity.nextButton.performClick();
        assertNull(started());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void returnAfterPickAsksThenRestartsOrKeeps() {
        pick();
        // The negative button keeps the picked image and stays on this screen.
        activity.returnButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(started());
        assertFalse(activity.isFinishing());
        // The positive button restarts CameraActivity_ afresh and finishes this instance.
        activity.returnButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(CameraActivity_.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takeGuideFadesAfterWait() {
        // Idling first lets the guide's initial showing run.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.faceTakeGuide.getVisibility());
        long start = SystemClock.uptimeMillis();
        // Entry 0 is the first task queued during setup. Running it advances the uptime clock by
        // at least 5000 ms before the fade is posted, and the idle then applies the fade.
        tasks.get(0).run();
        shadowOf(getMainLooper()).idle();
        assertTrue(SystemClock.uptimeMillis() - start >= 5000);
        assertEquals(View.GONE, activity.faceTakeGuide.getVisibility());
    }

    @Test
    public void takeGuideFadesOnTap() {
        // A tap hides the guide without the waiting task ever running.
        activity.faceTakeGuide.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.faceTakeGuide.getVisibility());
    }

    @Test
    public void backKeyOpensHome() {
        // Back goes to MainActivity_ and finishes this screen instead of returning to the previous
        // one.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity_.class.getName(), started().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
