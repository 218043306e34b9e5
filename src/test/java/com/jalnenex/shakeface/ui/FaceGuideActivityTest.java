/*
 * Drives FaceGuideActivity_ with a plain 60x80 PNG written to the cache dir. It checks that the
 * photo is shown at screen width and 4:3, that four part guides are placed by default or taken
 * from the intent, that drags move or resize them, and that the save buttons cut the face and pass
 * the guides on. The activity's background work runs on one single-thread executor installed in
 * setUp. drain waits for that executor and then idles the main looper, so a test must drain after
 * any step that starts background work before asserting.
 */
package com.jalnenex.shakeface.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;


import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.ui.custom.FaceGuideView;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceGuideActivityTest {

    /**
     * One thread runs tasks in submission order, which is what lets drain wait for every earlier
     * task by submitting an empty one.
     */
    private final ExecutorService bg = Executors.newSingleThreadExecutor();
    private String photo;

    @Before
    public void setUp() throws Exception {
        // Installed before the activity is built so its background methods go to bg instead of the
        // default executor.
        BackgroundExecutor.setExecutor(bg);
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // A uniform opaque colour, so the cut face has fully opaque pixels wherever the guide
        // keeps the photo.
        b.eraseColor(0xffc8a080);
        photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png").getPath();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void drain() throws Exception {
        // Waits for all tasks submitted before this one, then runs what they posted to the main
        // looper; work that those main-thread steps hand back to bg needs another drain.
        bg.submit(() -> { }).get();
        shadowOf(getMainLooper()).idle();
    }

    private FaceGuideActivity_ create(Intent intent) throws Exception {
        // setup() runs create, start and resume, then drain finishes any background work they
        // started.
        FaceGuideActivity_ a = Robolectric.buildActivity(FaceGuideActivity_.class, intent).setup().get();
        drain();
        return a;
    }

    private FaceGuideActivity_ create() throws Exception {
        return create(intent());
    }

    private Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), FaceGuideActivity_.class).putExtra("path", photo);
    }

    /**
     * A child's layout box, compared with the rects the guide view reports.
     */
    private static Rect bounds(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /**
     * One down, one move and one up at the given offset; all three events share event time 0.
     */
    private static void drag(View v, int x, int y, int dx, int dy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void showsPhotoWithDefaultOrPassedGuides() throws Exception {
        FaceGuideActivity_ a = create();
        Bitmap shown = ((BitmapDrawable) a.faceImage.getDrawable()).getBitmap();
        // The photo is scaled to screenWidth wide and screenWidth * 4 / 3 high; a 1080 px screen
        // gives 1080x1440.
        assertEquals(AppConfig.screenWidth, shown.getWidth());
        assertEquals(AppConfig.screenWidth * 4 / 3, shown.getHeight());
        HashMap<EditorMenuItem, Rect> rects = a.faceGuideView.getRectInfo();
        // One guide per part, with the eyebrow above the eye and the nose ending above the mouth.
        assertEquals(4, rects.size());
        assertTrue(rects.get(EditorMenuItem.EYEBROW).top < rects.get(EditorMenuItem.EYE).top);
        assertTrue(rects.get(EditorMenuItem.NOSE).bottom < rects.get(EditorMenuItem.MOUTH).bottom);
        // Children follow the order eyebrow, eye, nose, mouth: child 3 is the mouth here, child 0
        // the eyebrow and child 1 the eye below.
        assertEquals(rects.get(EditorMenuItem.MOUTH), bounds(a.faceGuideView.getChildAt(3)));

        HashMap<EditorMenuItem, Rect> passed = new HashMap<>(rects);
        passed.put(EditorMenuItem.EYEBROW, new Rect(10, 20, 110, 40));
        // The builder passes path, facePartRects and fromSource; the new activity must place child
        // 0 at the passed eyebrow rect and keep fromSource 2.
        FaceGuideActivity_.createBuilder(a).path(photo).facePartRects(passed).fromSource(2).start();
        FaceGuideActivity_ b = create(shadowOf(a).getNextStartedActivity());
        assertEquals(new Rect(10, 20, 110, 40), bounds(b.faceGuideView.getChildAt(0)));
        assertEquals(2, b.fromSource);
    }

    @Test
    public void dragMovesPartAndArrowResizesItAndProcessingUsesThem() throws Exception {
        FaceGuideActivity_ a = create();
        FaceGuideView v = a.faceGuideView;
        Rect eye = new Rect(v.getRectInfo().get(EditorMenuItem.EYE));
        // Grabbing 10 px inside the left edge at mid-height moves the whole eye guide by (10, 5)
        // without changing its size.
        drag(v, eye.left + 10, eye.centerY(), 10, 5);
        eye.offset(10, 5);
        assertEquals(eye, bounds(v.getChildAt(1)));
        // Grabbing the top-right corner resizes instead: a drag of (-20, -10) moves only the right
        // and top edges, so a rect (100, 130, 200, 150) would become (100, 120, 180, 150).
        drag(v, eye.right, eye.top, -20, -10);
        eye.right -= 20;
        eye.top -= 10;
        assertEquals(eye, bounds(v.getChildAt(1)));

        // The female save also passes the edited rects on, with male set to false.
        a.findViewById(R.id.saveFemaleFace).performClick();
        drain();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertFalse(next.getBooleanExtra("male", true));
        // The map in the intent holds the moved and resized eye rect, not the default one.
        assertEquals(eye, ((HashMap<?, ?>) next.getSerializableExtra("faceGuideMap")).get(EditorMenuItem.EYE));
    }

    @Test
    public void maleSavesFaceCutByGuidesThenOpensFaceSelect() throws Exception {
        FaceGuideActivity_ a = create();
        a.findViewById(R.id.saveMaleFace).performClick();
        // Loading is shown at once on click and hidden only after the background cut finishes.
        assertEquals(View.VISIBLE, a.loadingLayout.getVisibility());
        drain();
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FaceSelectActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("male", false));
        assertEquals(photo, next.getStringExtra("path"));
        assertEquals(a.faceGuideView.getRectInfo(), next.getSerializableExtra("faceGuideMap"));
        // The guide screen finishes itself once the next screen is started.
        assertTrue(a.isFinishing());

        // faceKey names the saved pair under itemDir: item_onlyface_<n>.png holds the cut face and
        // item_onlyfaceguide_<n>.png holds the guide mask.
        int index = next.getIntExtra("faceKey", 0);
        Bitmap face = BitmapFactory.decodeFile(AppConfig.itemDir + "/item_onlyface_" + index + ".png");
        Bitmap guide = BitmapFactory.decodeFile(AppConfig.itemDir + "/item_onlyfaceguide_" + index + ".png");
        int outside = 0, kept = 0;
        for (int y = 0; y < face.getHeight(); y++) {
            for (int x = 0; x < face.getWidth(); x++) {
                // Every pixel that is 0 (transparent black) in the guide must also be 0 in the
                // face; pixels inside the guide are counted only when fully opaque.
                if (guide.getPixel(x, y) == 0) {
                    outside++;
                    assertEquals(0, face.getPixel(x, y));
                } else if (face.getPixel(x, y) >>> 24 == 0xff) {
                    kept++;
                }
            }
        }
        // Both counts must be positive, which shows the cut neither kept the whole photo nor
        // dropped all of it.
        assertTrue(outside > 0 && kept > 0);
    }

    @Test
    public void missingPhotoHidesLoadingAndStays() throws Exception {
        FaceGuideActivity_ a = create();
        // The file is deleted after the activity has shown it, so reading it on save fails; the
        // activity must hide loading, stay open and start nothing.
        new File(photo).delete();
        a.findViewById(R.id.saveMaleFace).performClick();
        drain();
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void selectGuideFadesAfterWaitAndOnTapBackGoesToCamera() throws Exception {
        // Occupies the single bg thread so none of the activity's background work can run until
        // the latch is released.
        CountDownLatch hold = new CountDownLatch(1);
        bg.execute(() -> {
            try { hold.await(); } catch (InterruptedException e) { }
        });
        // Built without create(), because drain would block behind the held task.
        FaceGuideActivity_ a = Robolectric.buildActivity(FaceGuideActivity_.class, intent()).setup().get();
        View guide = a.faceSelectGuide;
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Releasing the latch lets the queued work run; after drain and one more second the guide
        // is gone.
        hold.countDown();
        drain();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, guide.getVisibility());
        // Shown again by hand to check that a tap hides it too.
        guide.setVisibility(View.VISIBLE);
        guide.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, guide.getVisibility());

        // The back button and the back key both start CameraActivity_; onKeyDown returns true, so
        // the key is consumed.
        a.findViewById(R.id.backButon).performClick();
        assertEquals(CameraActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(CameraActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
