/*
 * Checks the EditorMenuItem enum for both genders and every item. It covers four things: keys
 * round-trip through fromKey and map to a part file under tempPath; each item's value list, option
 * map and random picks agree; only one accessory value changes with the face; and the face, hair,
 * background and mask resources decode as bitmaps. Every loop walks all items and both genders, so
 * a new item or value is checked without editing the tests.
 */
package com.jalnenex.shakeface.ui;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;

import com.jalnenex.shakeface.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditorMenuItemTest {

    @Test
    public void keysFindTheirItemAndPartPathIsTheEditorsPath() {
        for (EditorMenuItem item : EditorMenuItem.values()) {
            // fromKey returns a single constant per key, so if two items shared a key this check
            // would fail for one of them.
            assertSame(item, EditorMenuItem.fromKey(item.getKey()));
            // The part path is tempPath followed by item_<key>_<index>.png; a key k with index 7
            // gives tempPath + "item_k_7.png".
            assertEquals(AppConfig.tempPath + "item_" + item.getKey() + "_7.png", item.getItemPath(7));
        }
        // An unknown key yields null rather than throwing.
        assertNull(EditorMenuItem.fromKey("nothing"));
    }

    @Test
    public void randomValuesAndStripCoverTheValues() {
        for (boolean isMale : new boolean[] {true, false}) {
            for (EditorMenuItem item : EditorMenuItem.values()) {
                Integer[] values = item.getValues(isMale);
                // the editor opens every item at 0 and highlights the strip icon of each value
                assertTrue(Arrays.asList(values).contains(0));
                // Compared as lists, so the option map's keys must follow the getValues order, not
                // merely hold the same set.
                assertEquals(Arrays.asList(values), Arrays.asList(item.getOptions(isMale).keySet().toArray()));
                // Fifty draws per item and gender check that getRandomValue never leaves the value
                // list; they do not prove that every value can be drawn.
                for (int i = 0; i < 50; i++) {
                    assertTrue(Arrays.asList(values).contains(item.getRandomValue(isMale)));
                }
            }
            // the cut parts start at -1, the user's own part, which has no drawable
            assertEquals(-1, (int) EditorMenuItem.EYE.getValues(isMale)[0]);
            // Value -1 returns resource id 0 whatever the face, so callers must treat 0 as no
            // drawable.
            assertEquals(0, EditorMenuItem.EYE.getDrawable(isMale, -1, 0));
            // FACE's default option must be one of its own values for both genders.
            assertTrue(Arrays.asList(EditorMenuItem.FACE.getValues(isMale)).contains(EditorMenuItem.FACE.defaultOption(isMale)));
        }
    }

    @Test
    public void onlyTheMaleBeardFollowsTheFace() {
        EditorMenuItem acc = EditorMenuItem.ACCESSARY;
        // The male ACCESSARY value 2 follows the face, so faces 0 and 1 give different drawables.
        assertTrue(EditorMenuItem.dependsOnFace(true, 2));
        assertNotEquals(acc.getDrawable(true, 2, 0), acc.getDrawable(true, 2, 1));
        // Male value 1 ignores the face, so both faces return the same drawable.
        assertFalse(EditorMenuItem.dependsOnFace(true, 1));
        assertEquals(acc.getDrawable(true, 1, 0), acc.getDrawable(true, 1, 1));
        // The same value 2 for females also ignores the face.
        assertFalse(EditorMenuItem.dependsOnFace(false, 2));
        assertEquals(acc.getDrawable(false, 2, 0), acc.getDrawable(false, 2, 1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decodedDrawablesAreBitmaps() {
        // face select decodes face and hair; the editor decodes background, mask and masked face
        for (boolean isMale : new boolean[] {true, false}) {
            // Only these three items are decoded as bitmaps here; -1 is passed as the face because
            // no face is chosen for them.
            for (EditorMenuItem item : new EditorMenuItem[] {EditorMenuItem.FACE, EditorMenuItem.HAIR, EditorMenuItem.BACKGROUND}) {
                for (int value : item.getValues(isMale)) {
                    // decodeResource returns null for a resource it cannot decode as a bitmap,
                    // such as an XML drawable, so this catches one of those among the values.
                    assertNotNull(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), item.getDrawable(isMale, value, -1)));
                }
            }
            // Only FACE's mask for value 1 is decoded.
            assertNotNull(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), EditorMenuItem.FACE.getMask(isMale, 1)));
        }
    }
}
