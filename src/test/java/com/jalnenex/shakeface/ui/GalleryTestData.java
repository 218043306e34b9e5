/*
 * Shared fixtures for the gallery tests. saveFace writes a 32x32 solid PNG and inserts its
 * EditRequest into FaceStorage. shareTarget registers an image ACTION_SEND activity with the
 * shadow package manager. idleUntil polls a condition while advancing the main looper.
 */
package com.jalnenex.shakeface.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.c.BitmapLoader;
import com.jalnenex.shakeface.data.FaceStorage;
import com.jalnenex.shakeface.data.model.EditRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Saved faces (a solid PNG under AppConfig.savePath and its record) and share targets. */
final class GalleryTestData {

    static EditRequest saveFace(int id, String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        EditRequest face = new EditRequest();
        face.id = id;
        face.name = name;
        // The file is savePath + id + ".png", so reusing an id overwrites the earlier face's
        // image.
        face.imagePath = AppConfig.savePath + id + ".png";
        BitmapLoader.save(face.imagePath, bitmap);
        FaceStorage.getInstance().insert(face);
        return face;
    }

    /** An installed activity that takes ACTION_SEND of images. */
    static ComponentName shareTarget(String pkg, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName name = new ComponentName(pkg, pkg + ".Share");
        ActivityInfo info = pm.addActivityIfNotPresent(name);
        info.nonLocalizedLabel = label;
        // The label is set on the info and written back, so resolved activity lists show it.
        pm.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        // An implicit activity intent matches only filters that include CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(name, filter);
        return name;
    }

    /** Runs the main looper while background work (image loading) finishes, up to 5 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Stops as soon as done is true, or after 100 rounds of 20 ms real sleep plus 50 ms of
        // looper time; it returns quietly on time-out and leaves the caller's assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
