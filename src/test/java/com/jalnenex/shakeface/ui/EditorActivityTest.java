/*
 * Exercises the generated EditorActivity_ under Robolectric with native graphics: showing new and
 * saved faces, shaking, flinging, the top menu, saving, overwriting, sharing, the back key and the
 * paid panels. Each test builds an EditRequest, often through newFace, starts the editor with its
 * intent builder and idles so that posted work settles. Background tasks are posted to the main
 * looper, so every idle also runs them in order. Results are read from tagged views, layout
 * params, drawable pixels, FaceStorage, toasts and the next started Intent. Part bitmaps are
 * filled with one known colour, so the view showing a part can be identified by a single pixel.
 */
package com.jalnenex.shakeface.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.vending.billing.IInAppBillingService;
import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.c.BitmapLoader;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorActivityTest {

    /**
     * The four cut parts, in the order newFace writes them. COLORS[i] is the fill of PARTS[i]'s
     * bitmap.
     */
    static final EditorMenuItem[] PARTS = {EditorMenuItem.EYEBROW, EditorMenuItem.EYE, EditorMenuItem.NOSE, EditorMenuItem.MOUTH};
    static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00};

    @Before
    public void setUp() {
        // Background work runs on the main looper when the test idles it. (Run inline, a task with a
        // serial, as the billing one, stays listed as running and holds back the next one.)
        BackgroundExecutor.setExecutor(r -> new Handler(getMainLooper()).post(r));
    }

    @After
    public void tearDown() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
    }

    static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String writePart(String path, int color) {
        // The bitmap is a single colour, so any pixel of a view showing it, such as (0, 0), equals
        // color.
        Bitmap part = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        part.eraseColor(color);
        BitmapLoader.save(path, part);
        return path;
    }

    /**
     * type and value are stored unchanged. newFace uses type 0 with a stock value for hair and
     * face, and type 1 with -1 for parts backed by a file.
     */
    static FaceLayer layer(EditorMenuItem item, int type, int value) {
        FaceLayer layer = new FaceLayer();
        layer.key = item.getKey();
        layer.type = type;
        layer.value = value;
        return layer;
    }

    /** As the face select screen hands it over: stock hair and face, the four cut parts. */
    static EditRequest newFace(int id) {
        EditRequest face = new EditRequest();
        face.id = id;
        face.layers.add(layer(EditorMenuItem.HAIR, 0, 2));
        face.layers.add(layer(EditorMenuItem.FACE, 0, 1));
        for (int i = 0; i < PARTS.length; i++) {
            // Each part file is written to the item path for this id before the editor opens, and
            // the newFace test finds those colours in the part views.
            writePart(PARTS[i].getItemPath(id), COLORS[i]);
            face.layers.add(layer(PARTS[i], 1, -1));
        }
        return face;
    }

    static EditorActivity_ open(EditRequest face) {
        // The builder needs a context to start from. The Intent it starts, which carries the
        // frame, is then used to build the editor itself.
        Activity from = Robolectric.setupActivity(Activity.class);
        EditorActivity_.builder(from).frame(face).start();
        EditorActivity_ a = Robolectric.buildActivity(EditorActivity_.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // Lets work posted during creation, including background tasks, finish before the test
        // reads views.
        idle(100);
        return a;
    }

    static ImageView view(EditorActivity a, EditorMenuItem item) {
        // Layer views are tagged with their item key inside faceFrame; the result is null for an
        // item without a view.
        return (ImageView) a.faceFrame.findViewWithTag(item.getKey());
    }

    static int pixel(ImageView v) {
        // Assumes the view holds a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The idle lets whatever the click posts, including background work, run before the caller
        // checks.
        idle(100);
    }

    @Test
    public void newFaceShowsItsItemsAndCutParts() {
        EditorActivity_ a = open(newFace(5));

        // Stock items keep the values newFace gave them, while cut parts report -1 and show their
        // own file's colour.
        assertEquals(2, a.getItemValue(EditorMenuItem.HAIR));
        assertEquals(1, a.getItemValue(EditorMenuItem.FACE));
        for (int i = 0; i < PARTS.length; i++) {
            assertEquals(-1, a.getItemValue(PARTS[i]));
            assertEquals(COLORS[i], pixel(view(a, PARTS[i])));
        }
        // Every menu item gets a view, including items that are not in the request.
        for (EditorMenuItem item : EditorMenuItem.values()) {
            assertNotNull(item.getKey(), view(a, item));
        }
    }

    @Test
    public void savedFaceShowsItsLayersColoursAndOffsets() {
        EditRequest face = new EditRequest();
        face.id = 77;
        // With gender 1 the editor shows this face as not male, which the isMale check below
        // confirms.
        face.from = 1;
        face.gender = 1;
        FaceLayer eye = layer(EditorMenuItem.EYE, 0, 2);
        // color 3 indexes ColorPalette.colors and is applied as a SRC_ATOP filter. offset 6 shifts
        // the view's top.
        eye.color = 3;
        eye.offset = 6;
        FaceLayer brow = layer(EditorMenuItem.EYEBROW, 1, -1);
        // This file-backed layer carries its own path, so the editor loads it from there rather
        // than from the id-based item path.
        brow.path = writePart(AppConfig.itemPath + "brow.png", COLORS[2]);
        face.layers.add(eye);
        face.layers.add(brow);

        EditorActivity_ a = open(face);

        assertFalse(a.isMale);
        assertEquals(2, a.getItemValue(EditorMenuItem.EYE));
        ImageView eyeView = view(a, EditorMenuItem.EYE);
        assertEquals(new PorterDuffColorFilter(ColorPalette.colors[3], PorterDuff.Mode.SRC_ATOP), eyeView.getColorFilter());
        // topMargin is scale times (offset 6 plus the item's female layout y plus topOffset),
        // truncated to int.
        int top = (int) (AppConfig.scale * (6 + EditorMenuItem.EYE.getLayout(false)[1] + AppConfig.topOffset));
        assertEquals(top, ((FrameLayout.LayoutParams) eyeView.getLayoutParams()).topMargin);
        assertEquals(COLORS[2], pixel(view(a, EditorMenuItem.EYEBROW)));
    }

    @Test
    public void shakeAndShakeButtonRandomizeTheFreeItems() throws Exception {
        // An accelerometer has to exist before the editor opens, so that the editor can register
        // for its events.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
        EditorActivity_ a = open(newFace(5));
        ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // soundPool is private, so it is read by reflection in order to check which sounds played.
        Field field = EditorActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool sound = (SoundPool) field.get(a);
        // A randomized item gets a new view object, so comparing view identity shows which items
        // changed.
        Map<EditorMenuItem, View> before = new HashMap<>();
        for (EditorMenuItem item : EditorMenuItem.values()) {
            before.put(item, view(a, item));
        }

        // The first event is a resting reading of all zeros. Thread.sleep then lets real wall time
        // pass between the two readings, because the looper's fake clock does not move during it.
        // The second event jumps to 300 on every axis.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[3]).build());
        Thread.sleep(150);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setValues(new float[] {300, 300, 300}).build());
        idle(100);

        // Only items that are neither fixed nor BACKGROUND get new views. Every item's value stays
        // within item.getValues(false).
        for (EditorMenuItem item : EditorMenuItem.values()) {
            boolean free = !item.isFixed() && item != EditorMenuItem.BACKGROUND;
            assertEquals(item.getKey(), free, before.get(item) != view(a, item));
            assertTrue(java.util.Arrays.asList(item.getValues(false)).contains(a.getItemValue(item)));
        }
        // With the ringer silent, the shake plays no sound.
        assertFalse(shadowOf(sound).wasResourcePlayed(R.raw.sound_random));

        ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The shake button randomizes too, and with a normal ringer it plays sound_random.
        View hair = view(a, EditorMenuItem.HAIR);
        click(a, R.id.topmenu_shake_shakeit);
        assertNotSame(hair, view(a, EditorMenuItem.HAIR));
        assertTrue(shadowOf(sound).wasResourcePlayed(R.raw.sound_random));
    }

    /**
     * Sends down, move and up events 10 ms apart, starting at (160, 200) and travelling dx, dy in
     * total. The 300 ms idle lets work posted after the fling run.
     */
    static void fling(EditorActivity a, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 200, 0));
        a.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160 + dx / 2, 200 + dy / 2, 0));
        a.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 160 + dx, 200 + dy, 0));
        idle(300);
    }

    @Test
    public void flingsStepTheSelectedItemAndResizeItWithinBounds() {
        EditorActivity_ a = open(newFace(5));
        EditorMenuItem eye = EditorMenuItem.EYE;  // selected at start, values -1..2, at -1
        // A right fling from -1 wraps to 2, a left fling from 2 wraps to -1, and another left
        // fling moves to 0. Right steps backward through the values, left steps forward, and both
        // wrap at the ends.
        fling(a, 100, 0);
        assertEquals(2, a.getItemValue(eye));
        fling(a, -100, 0);
        assertEquals(-1, a.getItemValue(eye));
        fling(a, -100, 0);
        assertEquals(0, a.getItemValue(eye));

        // y is the item's base top in layout units, before any offset and scaling.
        int y = eye.getLayout(a.isMale)[1] + AppConfig.topOffset;
        // Six upward flings end at offset +15, and eleven downward flings end at -15. The
        // assertions therefore rely on the offset stopping at plus or minus 15, whatever the step
        // per fling.
        for (int i = 0; i < 6; i++) {
            fling(a, 0, -100);
        }
        assertEquals((int) (AppConfig.scale * (15 + y)), ((FrameLayout.LayoutParams) view(a, eye).getLayoutParams()).topMargin);
        for (int i = 0; i < 11; i++) {
            fling(a, 0, 100);
        }
        assertEquals((int) (AppConfig.scale * (-15 + y)), ((FrameLayout.LayoutParams) view(a, eye).getLayoutParams()).topMargin);
    }

    @Test
    public void topMenuTapSelectsTheItemAndShowsItsStrip() {
        EditorActivity_ a = open(newFace(5));
        // Top menu icons are looked up by each item's view id.
        View icon = a.toolIcons.findViewById(EditorMenuItem.HAIR.getViewId());

        icon.performClick();

        // Selecting HAIR swaps itemMenu's options from the eye's to the hair's. It also gives the
        // selected background to both the icon and the current option, which is hair2 because
        // newFace set hair to 2.
        assertSame(EditorMenuItem.HAIR, a.selectedItem);
        assertNull(a.itemMenu.findViewWithTag("eye"));
        assertNotNull(a.itemMenu.findViewWithTag("hair"));
        assertEquals(R.drawable.img_make_topmenu_btn_selected, shadowOf(icon.getBackground()).getCreatedFromResId());
        View option = a.itemMenu.findViewWithTag("hair2");
        assertEquals(R.drawable.img_make_topmenuex_btn_selected, shadowOf(option.getBackground()).getCreatedFromResId());
    }

    @Test
    public void saveAsksANameThenWritesTheWatermarkedImageAndRecord() {
        EditorActivity_ a = open(newFace(5));
        // Save first opens the name input. An empty name is refused with a toast, and the input
        // stays open.
        click(a, R.id.tosave);
        assertEquals(View.VISIBLE, a.nameInputLayer.getVisibility());
        click(a, R.id.saveNameOk);
        assertEquals("Enter a name.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.nameInputLayer.getVisibility());

        a.nameEdit.setText("Bob");
        click(a, R.id.saveNameOk);

        // get(0) assumes this is the only stored face.
        EditRequest saved = FaceStorage.getInstance().getFaces().get(0);
        assertEquals("Bob", saved.name);
        // The saved image is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.imagePath));
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        Bitmap image = BitmapFactory.decodeFile(saved.imagePath);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == 0xFF37474F));  // the watermark
        // Every file-backed layer's path must exist after saving, so the cut part images are kept
        // alongside the record.
        for (FaceLayer layer : saved.layers) {
            if (layer.type == 1) {
                assertTrue(layer.path, new File(layer.path).exists());
            }
        }
        // One layer is saved per menu item, not only the layers the request carried.
        assertEquals(EditorMenuItem.values().length, saved.layers.size());
    }

    @Test
    public void overwriteUpdatesTheRecordKeepsItsNameAndClearsTheCaches() {
        EditRequest face = new EditRequest();
        face.id = 77;
        face.name = "Ann";
        face.layers.add(layer(EditorMenuItem.EYE, 0, 1));
        // The record is stored first, so the save below overwrites record 77. from is set after
        // the insert and before the editor opens.
        FaceStorage.getInstance().insert(face);
        face.from = 1;
        EditorActivity_ a = open(face);
        // A placeholder entry in the image loader's memory cache. The overwrite must clear it, or
        // an old thumbnail could still be shown.
        ImageLoader.getInstance().getMemoryCache().put("thumb", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        click(a, R.id.tosave);
        // The neutral button of the save dialog overwrites the existing record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(100);

        // There is still one record, since the overwrite replaces by id. It keeps the name Ann and
        // writes its image to savePath plus the id.
        assertEquals(1, FaceStorage.getInstance().getFaces().size());
        EditRequest saved = FaceStorage.getInstance().getFace(77);
        assertEquals("Ann", saved.name);
        assertEquals(AppConfig.savePath + "77.png", saved.imagePath);
        assertTrue(new File(saved.imagePath).exists());
        assertNull(ImageLoader.getInstance().getMemoryCache().get("thumb"));
    }

    @Test
    public void sharePanelSendsTheImageToAnInstalledAppElseToasts() throws Exception {
        // Entry 1 of the share tables is registered as installed, with an image SEND filter.
        // checkActivities makes a start aimed at any unregistered component fail.
        ComponentName line = new ComponentName(ShareIntents.shareTargets[1][0], ShareIntents.shareActivities[1]);
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        apps.addActivityIfNotPresent(line);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("image/*");
        apps.addIntentFilterForActivity(line, send);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        EditorActivity_ a = open(newFace(5));

        click(a, R.id.saveorshare);
        assertEquals(5, a.shareIcons.getChildCount());  // the four always shown, and the installed one
        // Share icons are tagged with their table index, and tag 1 is the installed app.
        a.shareIcons.findViewWithTag(1).performClick();
        idle(100);

        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(line, sent.getComponent());
        // What gets shared is a snapshot written to the temp share file, and that file must exist.
        Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AppConfig.tempPath + "temp_share_img.png", image.getPath());
        assertTrue(new File(image.getPath()).exists());

        // Nothing is registered for tag 6, so a toast shows instead of a start.
        a.shareIcons.findViewWithTag(6).performClick();
        idle(100);
        assertEquals("The app is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unwritableSnapshotEndsTheLoadingOfShareAndSave() {
        EditRequest face = new EditRequest();
        face.id = 78;
        face.from = 1;
        face.layers.add(layer(EditorMenuItem.EYE, 0, 1));
        // Directories created at the exact file paths make writing both the share snapshot and the
        // saved image fail.
        assertTrue(new File(AppConfig.tempPath + "temp_share_img.png").mkdirs());
        assertTrue(new File(AppConfig.savePath + "78.png").mkdirs());
        EditorActivity_ a = open(face);

        click(a, R.id.saveorshare);
        a.shareIcons.findViewWithTag(6).performClick();
        idle(100);
        // After the failure the loading layer is hidden again.
        assertEquals(View.GONE, a.loadingLayer.getVisibility());
        assertEquals("ShakeFaceFrameSaveUtil.saveFrameToFile : failed", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tosave);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertEquals(View.GONE, a.loadingLayer.getVisibility());
        // The failed save leaves no record for id 78.
        assertNull(FaceStorage.getInstance().getFace(78));
    }

    static void back(Activity a) {
        // Back must be consumed. The 1500 ms idle lets delayed work posted by the key finish
        // before the caller checks.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(1500);
    }

    @Test
    public void backClosesLayersInOrderThenHomeAsksToGoHome() {
        EditorActivity_ a = open(newFace(5));
        // Back closes these overlays one per press, in this order.
        View[] layers = {a.messageLayer, a.guideLayer, a.guideBottom, a.nameInputLayer};
        for (View layer : layers) {
            layer.setVisibility(View.VISIBLE);
        }
        a.loadingLayer.setVisibility(View.VISIBLE);
        // While loadingLayer shows, back closes nothing.
        back(a);
        assertEquals(View.VISIBLE, a.messageLayer.getVisibility());
        a.loadingLayer.setVisibility(View.GONE);
        for (int i = 0; i < layers.length; i++) {
            // After press i, layers 0..i are gone and the rest are still visible.
            back(a);
            for (int j = 0; j < layers.length; j++) {
                assertEquals(j <= i ? View.GONE : View.VISIBLE, layers[j].getVisibility());
            }
        }
        // With every overlay closed, back asks whether to go home.
        back(a);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The home button asks too; confirming starts MainActivity_ and finishes the editor.
        click(a, R.id.tohome);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(MainActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Play billing as it answers an account that has not bought: nothing owned, no product. */
    static class Unpaid extends IInAppBillingService.Stub {
        /**
         * Set when getSkuDetails is called, so a test can tell that the product lookup happened.
         */
        boolean asked;

        /**
         * 0 is the billing OK response code, so billing counts as supported.
         */
        public int isBillingSupported(int version, String pkg, String type) {
            return 0;
        }

        public Bundle getSkuDetails(int version, String pkg, String type, Bundle skus) {
            asked = true;
            Bundle answer = new Bundle();
            // An empty DETAILS_LIST means no product is found.
            answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
            return answer;
        }

        public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
            // An empty bundle holds no buy intent.
            return new Bundle();
        }

        public Bundle getPurchases(int version, String pkg, String type, String token) {
            Bundle answer = new Bundle();
            // All three purchase lists are empty, so nothing is owned.
            for (String key : new String[] {"INAPP_PURCHASE_ITEM_LIST", "INAPP_PURCHASE_DATA_LIST", "INAPP_DATA_SIGNATURE_LIST"}) {
                answer.putStringArrayList(key, new ArrayList<String>());
            }
            return answer;
        }
    }

    @Test
    public void purchaseWithUnpaidBillingFailsAndKeepsThePaidPanelsClosed() {
        Unpaid billing = new Unpaid();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Binds the editor's billing Intent to Unpaid, and the next line makes onServiceConnected
        // run during bindService. That is why billingService is already set when open returns.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "Billing"), billing);
        shadowOf(RuntimeEnvironment.getApplication()).setBindServiceCallsOnServiceConnectedDirectly(true);
        EditorActivity_ a = open(newFace(5));
        assertSame(billing, a.billingService);
        assertEquals(View.VISIBLE, a.bottomPanel.getVisibility());

        // asked is reset because opening may already have queried products.
        billing.asked = false;
        click(a, R.id.purchaseButton);
        assertTrue(billing.asked);
        // The failed lookup shows a toast, and no purchase token is kept.
        assertEquals("Google In-app purchase error", ShadowToast.getTextOfLatestToast());
        assertNull(a.purchaseToken);

        // Each paid panel button shows guideBottom instead of its panel. The second id in each
        // pair closes it, and after 1500 ms guideBottom is gone.
        int[][] tries = {{R.id.tocolor, R.id.purchaseCloseButton}, {R.id.topaper, R.id.purchaseCancel}};
        for (int[] t : tries) {
            click(a, t[0]);
            assertEquals(View.GONE, a.colorPanel.getVisibility());
            assertEquals(View.GONE, a.paperPanel.getVisibility());
            assertEquals(View.VISIBLE, a.guideBottom.getVisibility());
            click(a, t[1]);
            idle(1500);
            assertEquals(View.GONE, a.guideBottom.getVisibility());
        }
    }
}
