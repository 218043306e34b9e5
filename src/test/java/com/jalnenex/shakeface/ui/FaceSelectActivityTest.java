/*
 * Checks FaceSelectActivity_, which draws the user's cut face onto four template options, lets the
 * user erase spots on the face, and cuts the parts for the editor. setUp saves a 40x50 solid face
 * and a white guide mask under INDEX, fills the four part rects, and replaces the background
 * executor with a list. Background sequences are therefore only queued and run when a test takes
 * them; tearDown restores the default executor. The screen is opened with the generated builder
 * from a plain activity, so its intent carries the builder's extras.
 */
package com.jalnenex.shakeface.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.c.BitmapLoader;
import com.jalnenex.shakeface.data.model.EditRequest;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceSelectActivityTest {

    /**
     * INDEX names the files of one face; FACE is an opaque colour used to find the user's face
     * inside composed bitmaps.
     */
    static final int INDEX = 7, FACE = 0xFF3366CC;
    final HashMap<EditorMenuItem, Rect> rects = new HashMap<>();
    /**
     * Background tasks queued by the activity, in submission order; only a test runs them.
     */
    final List<Runnable> tasks = new ArrayList<>();
    FaceSelectActivity_ activity;

    @Before
    public void setUp() {
        // The face guide screen's output: the cut face and its guide mask.
        save("item_onlyface_", FACE);
        save("item_onlyfaceguide_", Color.WHITE);
        rects.put(EditorMenuItem.EYEBROW, new Rect(100, 100, 200, 120));
        rects.put(EditorMenuItem.EYE, new Rect(100, 130, 200, 150));
        rects.put(EditorMenuItem.NOSE, new Rect(130, 150, 170, 190));
        rects.put(EditorMenuItem.MOUTH, new Rect(120, 200, 180, 230));
        // Background sequences wait here; a test runs them where it needs them.
        BackgroundExecutor.setExecutor(tasks::add);
        activity = open(true);
    }

    private FaceSelectActivity_ open(boolean male) {
        // A plain activity serves only as the context whose started intent is then handed to the
        // screen under test.
        Activity guide = Robolectric.buildActivity(Activity.class).get();
        FaceSelectActivity_.createBuilder(guide).isMale(male).faceIndex(INDEX).fromSource(2)
                .path("/photo.jpg").faceGuideMap(rects).start();
        return Robolectric.buildActivity(FaceSelectActivity_.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    private static void save(String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Saved into itemDir as <name>7.png, the names the activity reads for INDEX 7.
        BitmapLoader.save(AppConfig.itemDir + File.separator + name + INDEX + ".png", bitmap);
    }

    private ImageView option(int n) {
        // Maps option numbers 1 to 4 onto the four views; any other number throws
        // ArrayIndexOutOfBoundsException.
        return new ImageView[]{activity.optionView1, activity.optionView2, activity.optionView3, activity.optionView4}[n - 1];
    }

    private static boolean framed(ImageView view) {
        // A selected option shows one of the two frame drawables as its background; which of the
        // two it is is not checked.
        int id = shadowOf(view.getBackground()).getCreatedFromResId();
        return id == R.drawable.make_photo_seletframe_0 || id == R.drawable.make_photo_seletframe_1;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // A click may post work to the main looper, so the looper is idled before the test checks
        // anything.
        shadowOf(getMainLooper()).idle();
    }

    private void touch(View view, int action) {
        // Every touch lands on (160, 213), so a down followed by an up makes one dab at a single
        // point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 160, 213, 0));
    }

    @Test
    public void fourOptionsComposedWithOptionOneSelected() {
        for (int n = 1; n <= 4; n++) {
            Bitmap bitmap = ((BitmapDrawable) option(n).getDrawable()).getBitmap();
            // Options are 320 wide against the 640-wide canvas, i.e. half scale, so pixel (160,
            // 494) is canvas point (320, 988).
            assertEquals(320, bitmap.getWidth());
            // The user's face frame is centred on x 320 of the 640-wide canvas, drawn over the templates.
            assertEquals(FACE, bitmap.getPixel(160, 494));
            // Only option 1 is framed when the screen opens.
            assertEquals(n == 1, framed(option(n)));
        }
    }

    @Test
    public void selectingAnOptionMovesTheFrame() {
        for (int n = 1; n <= 4; n++) {
            option(n).performClick();
            // Selecting one option removes the frame from all the others.
            for (int m = 1; m <= 4; m++) assertEquals(n == m, framed(option(m)));
        }
    }

    @Test
    public void spotRemoveErasesUndoesAndSaves() {
        click(R.id.faceSelectSpotRemove);
        assertEquals(View.VISIBLE, activity.spotPanel.getVisibility());
        // The erase view starts with the whole face; (160, 212) lies inside the dab at the touch
        // point, and (5, 5) lies outside it.
        assertEquals(FACE, activity.spotView.getErasedBitmap().getPixel(160, 212));
        touch(activity.spotView, MotionEvent.ACTION_DOWN);
        touch(activity.spotView, MotionEvent.ACTION_UP);
        assertEquals(0, activity.spotView.getErasedBitmap().getPixel(160, 212));
        assertEquals(FACE, activity.spotView.getErasedBitmap().getPixel(5, 5));
        // Undo restores the last erase, and a new dab follows so that confirm has something to
        // save.
        click(R.id.spotRemoveUnDo);
        assertEquals(FACE, activity.spotView.getErasedBitmap().getPixel(160, 212));
        touch(activity.spotView, MotionEvent.ACTION_DOWN);
        touch(activity.spotView, MotionEvent.ACTION_UP);
        Drawable before = option(1).getDrawable();
        // Confirm writes the erased face back over item_onlyface_7.png, rebuilds option 1 with a
        // new drawable and hides the panel.
        click(R.id.spotRemoveConfirm);
        Bitmap saved = BitmapFactory.decodeFile(AppConfig.itemDir + "/item_onlyface_" + INDEX + ".png");
        assertEquals(0, saved.getPixel(160, 212));
        assertNotSame(before, option(1).getDrawable());
        assertNotEquals(View.VISIBLE, activity.spotPanel.getVisibility());
    }

    @Test
    public void startCutsPartsAndOpensEditor() {
        for (boolean male : new boolean[] {true, false}) {
            activity = open(male);
            // No queued task is run in this test, so cutting the parts and starting
            // EditorActivity_ happen without the background executor.
            click(R.id.faceSelectStart);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(EditorActivity_.class.getName(), next.getComponent().getClassName());
            EditRequest request = (EditRequest) next.getSerializableExtra("selectedFace");
            assertEquals(INDEX, request.id);
            // gender is 0 for male and 1 for female; from is 0 from this screen.
            assertEquals(male ? 0 : 1, request.gender);
            assertEquals(0, request.from);
            // Six layers, with the four parts at indexes 2 to 5 in the order eyebrow, eye, nose,
            // mouth; layers 0 and 1 are not checked.
            assertEquals(6, request.layers.size());
            EditorMenuItem[] parts = {EditorMenuItem.EYEBROW, EditorMenuItem.EYE, EditorMenuItem.NOSE, EditorMenuItem.MOUTH};
            for (int i = 0; i < 4; i++) {
                String path = parts[i].getItemPath(INDEX);
                Bitmap part = BitmapFactory.decodeFile(path);
                // Each cut part is as wide as the third entry of its gender's layout.
                assertEquals(parts[i].getLayout(male)[2], part.getWidth());
                assertTrue(parts[i] + " holds the user's face", holdsFace(part));
                assertEquals(path, request.layers.get(i + 2).path);
            }
            assertTrue(activity.isFinishing());
        }
    }

    /** Whether the cut part file kept opaque pixels of the face, not only its transparent window. */
    private static boolean holdsFace(Bitmap part) {
        // Stops at the first pixel exactly equal to FACE, so blended edge pixels do not count.
        for (int y = 0; y < part.getHeight(); y++) {
            for (int x = 0; x < part.getWidth(); x++) {
                if (part.getPixel(x, y) == FACE) return true;
            }
        }
        return false;
    }

    private void assertFaceGuide(Intent next) {
        assertEquals(FaceGuideActivity_.class.getName(), next.getComponent().getClassName());
        // Going back must carry the same rects, source 2 and photo path, so the guide screen
        // reopens with the user's edits.
        assertEquals(rects, next.getSerializableExtra("faceGuideMap"));
        assertEquals(2, next.getIntExtra("fromSource", -1));
        assertEquals("/photo.jpg", next.getStringExtra("path"));
    }

    @Test
    public void backClosesSpotPanelThenReturnsToFaceGuide() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        click(R.id.faceSelectSpotRemove);
        // The first back only closes the spot panel and starts nothing; the second goes to the
        // guide screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertNotEquals(View.VISIBLE, activity.spotPanel.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFaceGuide(shadowOf(activity).getNextStartedActivity());
        click(R.id.faceSelectBack);
        assertFaceGuide(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eraserHintShowsAndFades() {
        // The hint stays invisible until the queued intro task runs.
        assertEquals(View.INVISIBLE, activity.hintView.getVisibility());
        tasks.remove(0).run(); // the intro sequence: show, wait 5 s, fade
        // Runs only the first main-looper task, the show, before checking; idling afterwards lets
        // the fade finish.
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, activity.hintView.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.hintView.getVisibility());
    }
}
