/*
 * Tests GalleryActivity_, which lists the faces saved in FaceStorage three to a row, highest id
 * first, shows an empty view while none are saved, and leads to MainActivity_ or
 * GalleryViewActivity_. Faces are created with GalleryTestData.saveFace before the screen opens.
 * open idles the main looper after setup so the list is filled before any check. Thumbnails load
 * in the background, so tests wait for them with idleUntil.
 */
package com.jalnenex.shakeface.ui;

import static com.jalnenex.shakeface.ui.GalleryTestData.idleUntil;
import static com.jalnenex.shakeface.ui.GalleryTestData.saveFace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.FaceStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

    private static GalleryActivity_ open() {
        GalleryActivity_ gallery = Robolectric.buildActivity(GalleryActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void facesShowInRowsOfThreeWithNamesAndThumbnails() throws Exception {
        for (int id = 1; id <= 4; id++) {
            saveFace(id, "face" + id, id == 4 ? Color.RED : Color.BLUE);
        }
        GalleryActivity_ gallery = open();

        assertEquals(View.GONE, gallery.emptyView.getVisibility());
        // Four faces make ceil(4 / 3) = 2 rows: ids 4, 3 and 2 in the first row and 1 alone in the
        // second.
        assertEquals(2, gallery.galleryList.getAdapter().getCount());
        View row = gallery.galleryList.getAdapter().getView(0, null, gallery.galleryList);
        assertEquals("face4 face3 face2", text(row, R.id.text1) + " " + text(row, R.id.text2) + " " + text(row, R.id.text3));
        View last = gallery.galleryList.getAdapter().getView(1, null, gallery.galleryList);
        assertEquals("face1", text(last, R.id.text1));
        // Empty slots in the last row get no click listener, so tapping one opens nothing.
        assertFalse(last.findViewById(R.id.image2).hasOnClickListeners());
        // The three thumbnails of a row share the screen's width.
        View third = gallery.galleryList.getChildAt(0).findViewById(R.id.image3);
        int[] at = new int[2];
        third.getLocationInWindow(at);
        assertTrue(at[0] + third.getWidth() <= AppConfig.screenWidth);

        ImageView thumb = row.findViewById(R.id.image1);
        // Face 4 is the only red one, so red at (1, 1) shows that the first slot displays the
        // newest face's image.
        idleUntil(() -> thumb.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void emptyViewShowsExactlyWhileNoFacesAreSaved() {
        ActivityController<GalleryActivity_> controller = Robolectric.buildActivity(GalleryActivity_.class).setup();
        GalleryActivity_ gallery = controller.get();
        assertEquals(View.VISIBLE, gallery.emptyView.getVisibility());

        saveFace(3, "new", Color.BLUE);
        // The list is rebuilt on resume, so a pause and resume picks up faces saved or removed
        // while the screen is open.
        controller.pause().resume();
        assertEquals(View.GONE, gallery.emptyView.getVisibility());
        assertEquals(1, gallery.galleryList.getAdapter().getCount());

        FaceStorage.getInstance().removeFace(3);
        controller.pause().resume();
        assertEquals(View.VISIBLE, gallery.emptyView.getVisibility());
        // With no faces the adapter is set to null rather than left empty.
        assertNull(gallery.galleryList.getAdapter());
    }

    @Test
    public void closeButtonAndBackKeyGoHomeWithoutIntro() {
        GalleryActivity_ gallery = open();
        gallery.findViewById(R.id.closeGallery).performClick();
        assertHome(gallery);

        gallery = open();
        // onKeyDown returns true for back, so the key is consumed.
        assertTrue(gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertHome(gallery);
    }

    private static void assertHome(Activity gallery) {
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // withAnimation is false, so the home screen is asked to skip its intro.
        assertFalse(next.getBooleanExtra("withAnimation", true));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void thumbnailTapBouncesThenOpensViewerAtThatFace() throws Exception {
        saveFace(7, "a", Color.RED);
        saveFace(8, "b", Color.BLUE);
        GalleryActivity_ gallery = open();

        View thumb = gallery.galleryList.getChildAt(0).findViewById(R.id.image2);
        thumb.performClick();
        // The tap first starts a bounce animation and starts nothing else; the viewer is started
        // and the gallery finishes only afterwards.
        assertTrue(thumb.getAnimation() != null);
        assertNull(shadowOf(gallery).getNextStartedActivity());

        idleUntil(gallery::isFinishing);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GalleryViewActivity_.class.getName(), next.getComponent().getClassName());
        // facekey is the tapped face's id, 7; initPosition is 1 because face 8 is listed first,
        // and it is sent as a serializable Integer.
        assertEquals(7, next.getIntExtra("facekey", 0));
        assertEquals(Integer.valueOf(1), next.getSerializableExtra("initPosition"));
    }
}
