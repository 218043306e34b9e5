/*
 * Flags on each constant decide the layer position, resizing, keeping the value on a shake, and
 * whether -1 is offered. Value lists come from table lengths, so adding a drawable to a table adds
 * a value. getDrawable maps a value back to a drawable, sending the one male accessory value
 * through the face's beard. Everything is fixed when the class loads, except the shared Random.
 */
package com.jalnenex.shakeface.ui;

import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * The face items, shared by the face guide, face select and editor screens; values() is the order
 * of the editor's top menu and of the layers it adds. Each item has a drawable table per gender:
 * value n is entry n. The four cut parts also take value -1, the user's own part, which the editor
 * loads from getItemPath. Layouts are x, y, width, height on the 640x960 design canvas; a cut part's
 * window covers where face select lands that part (eyebrow middle at y 415 male / 420 female, mouth
 * bottom at 590 / 585, centred on x 320), and the accessory sits below the mouth.
 */
public enum EditorMenuItem {
    /**
     * The arguments run: key, view id, position, resizable, fixed, own part, male and female
     * drawables, male and female layouts, icon, selected icon. FACE and HAIR hold AppConfig's
     * bound arrays by reference, so a later change to an element shows in both places, but a new
     * array assigned to the AppConfig field does not.
     */
    FACE("face", R.id.menu_face, LayerPosition.MIDDLE, false, true, false,
            new int[] {R.drawable.item_face_0, R.drawable.item_face_1, R.drawable.item_face_2},
            new int[] {R.drawable.item_face_3, R.drawable.item_face_1, R.drawable.item_face_0},
            AppConfig.maleFaceBounds, AppConfig.femaleFaceBounds,
            R.drawable.icon_face, R.drawable.icon_face_on),
    HAIR("hair", R.id.menu_hair, LayerPosition.TOP, false, false, false,
            new int[] {R.drawable.item_hair_0, R.drawable.item_hair_1, R.drawable.item_hair_2},
            new int[] {R.drawable.item_hair_3, R.drawable.item_hair_1, R.drawable.item_hair_2},
            AppConfig.maleHairBounds, AppConfig.femaleHairBounds,
            R.drawable.icon_hair, R.drawable.icon_hair_on),
    /**
     * Male window: y 385 + 60 / 2 = 415 for the middle and x 170 + 300 / 2 = 320, matching where
     * face select lands the eyebrows.
     */
    EYEBROW("eyebrow", R.id.menu_eyebrow, LayerPosition.TOP, true, false, true,
            new int[] {R.drawable.item_eyebrow_0, R.drawable.item_eyebrow_1, R.drawable.item_eyebrow_2},
            new int[] {R.drawable.item_eyebrow_1, R.drawable.item_eyebrow_2, R.drawable.item_eyebrow_0},
            new int[] {170, 385, 300, 60}, new int[] {180, 390, 280, 55},
            R.drawable.icon_eyebrow, R.drawable.icon_eyebrow_on),
    EYE("eye", R.id.menu_eye, LayerPosition.TOP, true, false, true,
            new int[] {R.drawable.item_eye_0, R.drawable.item_eye_1, R.drawable.item_eye_2},
            new int[] {R.drawable.item_eye_2, R.drawable.item_eye_0, R.drawable.item_eye_1},
            new int[] {200, 420, 240, 80}, new int[] {210, 425, 220, 75},
            R.drawable.icon_eye, R.drawable.icon_eye_on),
    NOSE("nose", R.id.menu_nose, LayerPosition.TOP, true, false, true,
            new int[] {R.drawable.item_nose_0, R.drawable.item_nose_1, R.drawable.item_nose_2},
            new int[] {R.drawable.item_nose_2, R.drawable.item_nose_1, R.drawable.item_nose_0},
            new int[] {260, 450, 120, 100}, new int[] {265, 455, 110, 95},
            R.drawable.icon_nose, R.drawable.icon_nose_on),
    /**
     * The male window ends at y 520 + 75 = 595, just above ACCESSARY's top at 600.
     */
    MOUTH("mouth", R.id.menu_mouth, LayerPosition.TOP, true, false, true,
            new int[] {R.drawable.item_mouth_0, R.drawable.item_mouth_1, R.drawable.item_mouth_2},
            new int[] {R.drawable.item_mouth_1, R.drawable.item_mouth_0, R.drawable.item_mouth_2},
            new int[] {220, 520, 200, 75}, new int[] {230, 520, 180, 70},
            R.drawable.icon_mouth, R.drawable.icon_mouth_on),
    // male value 2 is a beard: its drawable follows the face (BEARDS), see dependsOnFace
    ACCESSARY("accessary", R.id.menu_accessary, LayerPosition.TOP, true, false, false,
            new int[] {R.drawable.item_accessary_0, R.drawable.item_accessary_1, R.drawable.item_beard_0},
            new int[] {R.drawable.item_accessary_0, R.drawable.item_accessary_1, R.drawable.item_accessary_2},
            new int[] {220, 600, 200, 70}, new int[] {230, 595, 180, 60},
            R.drawable.icon_accessary, R.drawable.icon_accessary_on),
    /**
     * Four values over the full 640 by 960 canvas for both genders, with no own part.
     */
    BACKGROUND("background", R.id.menu_background, LayerPosition.BOTTOM, false, false, false,
            new int[] {R.drawable.item_background_0, R.drawable.item_background_1, R.drawable.item_background_2, R.drawable.item_background_3},
            new int[] {R.drawable.item_background_0, R.drawable.item_background_1, R.drawable.item_background_2, R.drawable.item_background_3},
            new int[] {0, 0, 640, 960}, new int[] {0, 0, 640, 960},
            R.drawable.icon_background, R.drawable.icon_background_on);

    /** The beard for each male face value. */
    private static final int[] BEARDS = {R.drawable.item_beard_0, R.drawable.item_beard_1, R.drawable.item_beard_2};
    /**
     * One generator, shared by every constant through getRandomValue.
     */
    private static final Random random = new Random();

    /**
     * Also used in getItemPath's file names, so renaming a key leaves parts saved under the old
     * name unreachable.
     */
    private final String key;
    private final int viewId;
    private final LayerPosition position;
    private final boolean resizable, fixed, ownPart;
    private final int[] maleDrawables, femaleDrawables;
    private final int[] maleLayout, femaleLayout;
    /**
     * Index 0 is the normal icon and index 1 the selected one.
     */
    private final int[] icons;

    EditorMenuItem(String key, int viewId, LayerPosition position, boolean resizable, boolean fixed, boolean ownPart,
                   int[] maleDrawables, int[] femaleDrawables, int[] maleLayout, int[] femaleLayout,
                   int icon, int selectedIcon) {
        this.key = key;
        this.viewId = viewId;
        this.position = position;
        this.resizable = resizable;
        this.fixed = fixed;
        this.ownPart = ownPart;
        this.maleDrawables = maleDrawables;
        this.femaleDrawables = femaleDrawables;
        this.maleLayout = maleLayout;
        this.femaleLayout = femaleLayout;
        this.icons = new int[] {icon, selectedIcon};
    }

    /** The item selected when the editor opens. */
    public static EditorMenuItem getDefault() {
        return EYE;
    }

    public static EditorMenuItem fromKey(String key) {
        for (EditorMenuItem item : values()) {
            if (item.key.equals(key)) {
                return item;
            }
        }
        // An unknown key gives null; so does a null key, because equals is called on the item's
        // own key.
        return null;
    }

    /** Whether the accessory's drawable follows the face, so a face change must redraw it. */
    public static boolean dependsOnFace(boolean isMale, int accessoryValue) {
        // Only male accessory value 2; every female value and every other male value has a fixed
        // drawable.
        return isMale && accessoryValue == 2;
    }

    public String getKey() {
        return key;
    }

    public int getViewId() {
        return viewId;
    }

    public LayerPosition getPosition() {
        return position;
    }

    public boolean isResizable() {
        return resizable;
    }

    /** A fixed item keeps its value when the face is shaken. */
    public boolean isFixed() {
        return fixed;
    }

    /** Icons per page of the option strip (three columns of two). */
    public int getPageSize(boolean isMale) {
        // Six for every item and gender.
        return 6;
    }

    public int[] getIcons(boolean isMale) {
        // The same two icons for both genders.
        return icons;
    }

    public int[] getLayout(boolean isMale) {
        // Returns the stored array itself, so a caller that writes into it changes the layout for
        // everyone.
        return isMale ? maleLayout : femaleLayout;
    }

    /** -1 (the user's own part) first for the cut parts, then 0..n-1. */
    public Integer[] getValues(boolean isMale) {
        int count = (isMale ? maleDrawables : femaleDrawables).length;
        int first = ownPart ? -1 : 0;
        // Example: EYEBROW male has 3 drawables and first = -1, so 3 - (-1) = 4 values: -1, 0, 1,
        // 2; HAIR gets 0, 1, 2.
        Integer[] values = new Integer[count - first];
        for (int i = 0; i < values.length; i++) {
            values[i] = first + i;
        }
        return values;
    }

    public int getRandomValue(boolean isMale) {
        Integer[] values = getValues(isMale);
        // Uniform over getValues, so for the cut parts -1 is as likely as any drawable.
        return values[random.nextInt(values.length)];
    }

    /** The option strip: one icon per value, in getValues order. */
    public Map<Integer, ItemOption> getOptions(boolean isMale) {
        // LinkedHashMap keeps getValues order, so the strip shows -1 first wherever it is offered.
        Map<Integer, ItemOption> options = new LinkedHashMap<Integer, ItemOption>();
        for (int value : getValues(isMale)) {
            // faceValue 0 is passed, so the male beard option shows item_beard_0, the same
            // drawable that maleDrawables holds at 2.
            options.put(value, new ItemOption(value == -1 ? R.drawable.item_own : getDrawable(isMale, value, 0)));
        }
        return options;
    }

    /** The face select screen's template for options 2 to 4 (FACE and HAIR). */
    public int defaultOption(boolean isMale) {
        // Example: male index 1 of FACE is item_face_1, and female index 2 is item_face_0.
        return isMale ? 1 : 2;
    }

    /** 0 for the user's own part (-1), which has no drawable. */
    public int getDrawable(boolean isMale, int value, int faceValue) {
        if (value == -1) {
            return 0;
        }
        // faceValue must be a male face value from 0 to 2, or BEARDS throws
        // ArrayIndexOutOfBoundsException. Example: face 1 with accessory 2 gives item_beard_1.
        if (this == ACCESSARY && dependsOnFace(isMale, value)) {
            return BEARDS[faceValue];
        }
        // A value past the table's end, or below -1, throws ArrayIndexOutOfBoundsException.
        return (isMale ? maleDrawables : femaleDrawables)[value];
    }

    /** The shape that cuts the background texture under the face; 0 = no mask. */
    public int getMask(boolean isMale, int value) {
        // Only FACE has a mask, and it is the same one for both genders and every value.
        return this == FACE ? R.drawable.item_face_mask : 0;
    }

    /** Where the face select screen writes the user's cut part and the editor reads it. */
    public String getItemPath(int faceId) {
        // Needs AppConfig.init first. Example: EYE for face 7 gives tempPath followed by
        // item_eye_7.png; tempPath already ends with a separator.
        return AppConfig.tempPath + "item_" + key + "_" + faceId + ".png";
    }
}
