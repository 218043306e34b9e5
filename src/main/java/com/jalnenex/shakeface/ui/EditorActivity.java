/*
 * Runs the face editor, where the user builds a face from stacked item images and can change each
 * item's value, colour and vertical offset. Items can be randomized by shaking the device or
 * tapping, and the result can be saved or shared as a snapshot. Per-item state lives in the
 * itemValues, itemColors, itemOffsets, savedItems and bitmapCache maps; applyItemView is the one
 * place that records a value and rebuilds that item's ImageView in the layer its position selects.
 * initEditor expects the view fields to be set, then runs billing step 0, builds the menus and
 * applies the saved face or the defaults. A non-null purchaseToken unlocks the colour and paper
 * panels and the top sub-menu and stops interstitial ads, while canInteract keeps item changes
 * from overlapping.
 */
package com.jalnenex.shakeface.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.FaceStorage;
import com.jalnenex.shakeface.data.prefs.BillingPrefs;
import com.jalnenex.shakeface.ui.custom.FadeAnimations;
import com.jalnenex.shakeface.ui.custom.MenuSlideView;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.c.Base64Util;
import com.jalnenex.shakeface.c.BitmapLoader;
import com.jalnenex.shakeface.c.DimenUtil;
import com.jalnenex.shakeface.c.ImageSaver;
import com.jalnenex.shakeface.c.StringUtil;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own accelerometer listener: onResume registers it, and onPause and onDestroy
 * unregister it through unregisterSensor.
 */
public class EditorActivity extends Activity implements SensorEventListener  {

	/**
	 * When null, applyFace starts a new face with every item at value 0 and faceSource 0;
	 * otherwise its source, id, name, gender and layers seed the editor state.
	 */
	com.jalnenex.shakeface.data.model.EditRequest savedFace;

    FrameLayout faceFrame;
    RelativeLayout rootLayout;

    FrameLayout middleLayer;
    FrameLayout bottomLayer;

    FrameLayout topMenuLayout;
    MenuSlideView topMenuSlide;
    LinearLayout topMenuSlideLayer;
    View randomPanel;

    FrameLayout bottomMenuLayout;
    LinearLayout toolIcons;
    MenuSlideView paperMenu;
    MenuSlideView itemMenu;

    View topOverlay;
    /**
     * Selects the gender-specific value lists, icons, drawables and layouts on every
     * EditorMenuItem call; applyFace maps a saved gender of 1 to false and any other value to
     * true, and persistFace writes it back as 0 for true and 1 for false.
     */
    boolean isMale;

    // guide layers
    RelativeLayout guideLayer;
    /**
     * guideLayer is shown by checkGuide and hidden by dismissGuide; guideBottom being anything but
     * GONE blocks shake randomizing in onSensorChanged and changes what the back key does.
     */
    RelativeLayout guideBottom;

    // naming dialog
    RelativeLayout nameInputLayer;
    /**
     * nameEdit's text becomes faceName in submitName.
     */
    EditText nameEdit;

    // loading
    RelativeLayout loadingLayer;
    /**
     * loadingImage's background must be an AnimationDrawable, because showLoading and stopLoading
     * cast it to start and stop the spinner.
     */
    ImageView loadingImage;
    TextView loadingText;

    // bottom panel
    RelativeLayout bottomPanel;
    /**
     * colorPanel, paperPanel, subPanel and sharePanel are kept mutually exclusive: every opener
     * calls hidePanels first.
     */
    RelativeLayout colorPanel;
    RelativeLayout paperPanel;
    RelativeLayout subPanel;
    RelativeLayout sharePanel;

    // messagebox
    RelativeLayout messageLayer;
    TextView messageText;

    // sharepanel
    LinearLayout shareBar;
    HorizontalScrollView shareScroll;
    /**
     * shareIcons is refilled each time toggleSharePanel opens the share panel and emptied whenever
     * that panel closes or hidePanels runs.
     */
    LinearLayout shareIcons;

    /**
     * The slide pairs animate value changes, where in-left goes with out-right and in-right with
     * out-left; the fade pair is used for size changes.
     */
    Animation slideInLeft;
    Animation slideInRight;
    Animation slideOutLeft;
    Animation slideOutRight;
    Animation fadeIn;
    Animation fadeOut;

    private LayoutInflater inflater;
    private Context context;
    /**
     * faceSource is 0 for a new face and savedFace.from otherwise. With 1, showSaveDialog offers
     * overwriting and persistFace copies item images from itemPath rather than tempPath;
     * applyItemView loads a custom (-1) image from the item path when it is 0 and from the saved
     * layer's path otherwise.
     */
    private int faceSource;
    /**
     * faceId names the item image files and is the storage id reused on overwrite; it stays 0 for
     * a new face.
     */
    private int faceId;
    /**
     * faceName comes from the saved face or from the name dialog and is written to the stored
     * EditRequest.
     */
    private String faceName;
    private String billingKey = "";
    /**
     * Each entry is run through transformString and the results are joined into the Base64 public
     * key in verifySignature; row i of partTable gives the entry's shift at index 0 and, at index
     * 2, the row of keyTable holding its operation codes.
     */
    private String[] signatureParts = new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };
    /**
     * Each row lists transformString operation codes, applied from the last element to the first
     * by verifySignature.
     */
    private int[][] keyTable = new int[][] {

    };
    /**
     * partTable is indexed by the signatureParts position, so it needs at least as many rows as
     * there are parts.
     */
    private int[][] partTable = new int[][] {

    };
    /**
     * Null means no verified purchase: paid features, ads and panel toggles test it for null, and
     * every failure path in handleBillingResult, including its outer catch, resets it to null.
     */
    String purchaseToken;
    /**
     * A new InterstitialAd is created on every loadInterstitialAd call, replacing this reference.
     */
    InterstitialAd interstitialAd;

    /**
     * handleBillingResult polls this field after binding and treats it still being null after 25
     * waits of 200 ms (5 s) as billing being unavailable.
     */
    IInAppBillingService billingService;
    /**
     * The connection from the latest bind in step 0 or step 1; onDestroy unbinds it when non-null.
     */
    ServiceConnection billingConnection;
    /**
     * Set in step 2 and sent as the developer payload of the buy intent; step 3 rejects a purchase
     * whose payload differs, so step 3 expects step 2 to have run on this instance.
     */
    private String accountName;
    /**
     * Derived in step 3 from the order id's first two dot-separated segments around the payload,
     * XOR-ed with 7 character by character.
     */
    private String orderHash;
    /**
     * Cached product price; steps 0 and 1 only query SKU details while it is null, so the query
     * runs once per activity instance after a success.
     */
    private String productPrice;

    /**
     * Refreshed from the SIM in initEditor and again at the start of step 1.
     */
    private String simCountry;
    private TelephonyManager telephonyManager;
	private AudioManager audioManager;

	/**
	 * The item whose options, colour and size controls are active; selectItem changes it, and it
	 * starts as the default item.
	 */
	EditorMenuItem selectedItem = EditorMenuItem.getDefault();
    /**
     * Layers of the loaded saved face keyed by item; applyItemView reads a layer's path to load a
     * custom (-1) image when faceSource is not 0.
     */
    private HashMap<EditorMenuItem, com.jalnenex.shakeface.data.model.FaceLayer> savedItems = new HashMap<EditorMenuItem, com.jalnenex.shakeface.data.model.FaceLayer>();
    /**
     * Current value per item, written only by applyItemView; an absent entry reads as 0 through
     * getItemValue.
     */
    private Map<EditorMenuItem, Integer> itemValues = new HashMap<EditorMenuItem, Integer>();
    /**
     * Index into ColorPalette.colors per item; 0 leaves an unmasked item untinted.
     */
    private Map<EditorMenuItem, Integer> itemColors = new HashMap<EditorMenuItem, Integer>();
    /**
     * Vertical offset in layout units added to the item's top margin; adjustItemSize moves it in
     * steps of 3 and only accepts results strictly between -18 and 18, so the reachable range from
     * 0 is -15 to 15.
     */
    private Map<EditorMenuItem, Integer> itemOffsets = new HashMap<EditorMenuItem, Integer>();
    /**
     * Decoded custom (-1) bitmaps, so re-applying such an item doesn't reload the file; initEditor
     * clears it.
     */
    private Map<EditorMenuItem, Bitmap> bitmapCache = new HashMap<EditorMenuItem, Bitmap>();
    /**
     * Counts randomize rounds without a purchase; finishRandomize loads an interstitial on every
     * 20th.
     */
    private int adCounter = 0;
    Map<EditorMenuItem,ImageView> itemViews = new HashMap<EditorMenuItem,ImageView>();
    /**
     * Handlers check this before starting an item change; selectItem, backGroundSelect and
     * randomizeAll clear it while the change is under way.
     */
    boolean canInteract = true;
    /**
     * True until the user changes an option or size by hand; while true a random tap randomizes,
     * otherwise it toggles the sub panel.
     */
    boolean needsRefresh = true;

    /**
     * Listener entry points
     */

    static void onOptionClick(EditorActivity activity, View view) {
        // The option's tag is the item key followed by the value, as showItemMenu builds it. The
        // value and the item are both parsed from that one tag; a failed parse gives 0 and null
        // respectively, and a null item or the already-current value makes the tap do nothing.
        if(activity.canInteract) {
            String tag = view.getTag().toString();
            int selectedVal = parseIntTag(tag);
            EditorMenuItem item = parseItemKey(tag);
            if(item != null && activity.getItemValue(item) != selectedVal) {
                activity.selectItem(item, selectedVal, false, false);
                // The tapped icon sits in a two-icon column inside the option row that
                // showItemMenu builds, so two getParent steps reach the row whose columns are all
                // cleared before the tapped icon is marked.
                ViewGroup vGroup = (ViewGroup) view.getParent().getParent();
                for (int i = 0; i < vGroup.getChildCount(); ++i) {
                    ViewGroup vLayout = (ViewGroup) vGroup.getChildAt(i);
                    for (int v = 0; v < vLayout.getChildCount(); ++v) {
                        View nextChild = vLayout.getChildAt(v);
                        if (nextChild instanceof ImageView) {
                            nextChild.setBackgroundResource(android.R.color.transparent);
                        }
                    }
                }
                view.setBackgroundResource(R.drawable.img_make_topmenuex_btn_selected);
                // A manual change means the next random tap opens the sub panel rather than
                // randomizing at once.
                activity.needsRefresh = false;
            }
        }
    }

    static void onShrinkClick(EditorActivity activity) {
        if(activity.canInteract) {
            // Each tap moves the selected item's offset by -3 through adjustItemSize, and only
            // resizable items react.
            activity.adjustItemSize(-1);
            activity.needsRefresh = false;
        }
    }

    static void onEnlargeClick(EditorActivity activity) {
        if(activity.canInteract) {
            activity.adjustItemSize(1);
            activity.needsRefresh = false;
        }
    }

    static void onNextClick(EditorActivity activity) {
        // Starts at -1 so that, at the last value, only the wrap step below supplies the result.
        int nextVal = -1;
        if(activity.canInteract) {
            EditorMenuItem item = activity.selectedItem;
            int currentVal = activity.getItemValue(item);
            Integer[] values = item.getValues(activity.isMale);
            // A value missing from the list gives index -1, which becomes 0 after the increment,
            // so the first value is chosen; for values [0,1,2] and current 1 the next value is 2.
            int idx = activity.indexOfItem(item, currentVal);
            if(idx != values.length - 1) {
                idx++;
                nextVal = values[idx];
            }
            boolean isReverse;
            // wrap around to the first value after the last one
            if(currentVal == activity.getLastValue(item)) {
                nextVal = activity.getFirstValue(item);
                isReverse = true;
            } else {
                isReverse = false;
            }
            activity.selectItem(item, nextVal, false, isReverse);
            activity.highlightValue(item, nextVal);
            // Scrolls the option strip so the chosen value is in view.
            activity.itemMenu.scrollToItem(nextVal, 6);
            activity.needsRefresh = false;
        }
    }

    static void onPreviousClick(EditorActivity activity) {
        // Mirror of onNextClick: for values [0,1,2], current 1 gives 0, and current 0 wraps to 2
        // with isReverse true.
        if(activity.canInteract) {
            EditorMenuItem item = activity.selectedItem;
            int currentVal = activity.getItemValue(item);
            Integer[] values = item.getValues(activity.isMale);
            int idx = activity.indexOfItem(item, currentVal);
            int prevVal;
            if(idx == 0) {
                prevVal = -1;
            } else {
                idx--;
                prevVal = values[idx];
            }
            boolean isReverse;
            // wrap around to the last value before the first one
            if(currentVal == activity.getFirstValue(item)) {
                prevVal = activity.getLastValue(item);
                isReverse = true;
            } else {
                isReverse = false;
            }
            activity.selectItem(item, prevVal, false, isReverse);
            activity.highlightValue(item, prevVal);
            activity.itemMenu.scrollToItem(prevVal, 6);
            activity.needsRefresh = false;
        }
    }

    static void resetMenuIcons(EditorActivity activity) {
        // Puts every tool icon back to its unselected look: the view id finds the matching item,
        // and icon index 0 is the plain icon, where populateMenus uses index 1 for the selected
        // one.
        int count = activity.toolIcons.getChildCount();
        for (int num = 0; num < count; ++num) {
            ImageView icon = (ImageView) activity.toolIcons.getChildAt(num);
            for (EditorMenuItem menuItem : EditorMenuItem.values()) {
                if (menuItem.getViewId() == icon.getId()) {
                    icon.setBackgroundResource(android.R.color.transparent);
                    icon.setImageResource(menuItem.getIcons(activity.isMale)[0]);
                }
            }
        }
    }

    static void goHome(EditorActivity activity) {
        // Starts the main screen with a slide-to-the-right transition and finishes this activity,
        // so back doesn't return to the editor.
        MainActivity_.intentFor(activity).start();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        activity.finish();
    }

    static void overwriteFace(EditorActivity activity) {
        // Saves over the loaded face, reusing faceId for the snapshot, the item image names and
        // the storage record.
        activity.saveFace(true);
    }

    /**
     * Activity's lifecycle events
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// FLAG_SECURE makes the system leave this window out of screenshots and screen recordings
		// and keeps it off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    final void initEditor() {
        // Cached custom bitmaps from an earlier run are dropped before the face is rebuilt.
        if(bitmapCache != null) {
            bitmapCache.clear();
        }

        System.gc();
        adCounter=0;

        // context must be set before anything below, since the billing step, the menus and the
        // item views all use it.
        context = this;
        audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);

        telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        simCountry = telephonyManager.getSimCountryIso();

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Step 0 runs synchronously, polling for up to 5 s, so purchaseToken is settled before the
        // menus are built.
        handleBillingResult(0, null);

        // Long press is turned off so that only the other gestures reach GestureListener through
        // onTouchEvent.
        gestureDetector = new GestureDetector(this, new GestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        slideInLeft = AnimationUtils.loadAnimation(this, R.anim.itemslide_in_left);
        slideInRight = AnimationUtils.loadAnimation(this, R.anim.itemslide_in_right);
        slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.itemslide_out_left);
        slideOutRight = AnimationUtils.loadAnimation(this, R.anim.itemslide_out_right);

        fadeIn = AnimationUtils.loadAnimation(this, R.anim.itemfade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.itemfade_out);

        // One listener is shared by the slide-in and both fade animations; the slide-out
        // animations get no listener.
        AnimListener itemAnimListener = new AnimListener(this);

        slideInLeft.setAnimationListener(itemAnimListener);
        slideInRight.setAnimationListener(itemAnimListener);
        fadeIn.setAnimationListener(itemAnimListener);
        fadeOut.setAnimationListener(itemAnimListener);

        // populateMenus must come before applyFace, because applyFace ends in showItemMenu and
        // highlightValue, which work on the menus.
        populateMenus();
        applyFace();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Both slide views are emptied first so that calling initEditor again doesn't stack pages;
        // paperMenu receives the colour page and the view with id menu_slide_paper receives the
        // paper page.
        paperMenu.removeAllViews();
        MenuSlideView paperView = (MenuSlideView) bottomMenuLayout.findViewById(R.id.menu_slide_paper);
        paperView.removeAllViews();
        View colorPage = inflater.inflate(R.layout.activity_editor_bottommenu_color, null);
        View paperPage = inflater.inflate(R.layout.activity_editor_bottommenu_paper, null);
        paperMenu.addView(colorPage, layoutParams);
        paperView.addView(paperPage, layoutParams);
        BitmapLoader.init(this);

        // Runs last so the guide appears over a fully built editor.
        checkGuide();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start opens an analytics session that onStop closes.
        Analytics.startSession(this);
        Analytics.logEvent("EDITOR_START","");
        // The pool of the last start is let go before a new one replaces it; onDestroy releases
        // the last.
        if (soundPool != null) soundPool.release();
        // Up to 10 sounds can play at once on the music stream; randomizeAll plays soundId.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(context, R.raw.sound_random, 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Analytics.endSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // unregisterSensor sets sensorManager to null, so it is fetched again here on each resume.
        if(sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if(accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // Devices without an accelerometer simply get no shake randomizing; the game rate delivers
        // samples often enough for the 100 ms gate in onSensorChanged.
        if(accelerometer != null) {
            sensorManager.registerListener(this, accelerometer,SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops shake handling while the editor is off screen.
        unregisterSensor();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingConnection exists once step 0 has run, since initEditor calls it; a null check
        // covers the case where initEditor never ran.
        if (billingConnection != null) {
            unbindService(billingConnection);
        }
        unregisterSensor();
        // Releases the pool that the last onStart created.
        soundPool.release();
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed go to the gesture detector, whose result decides
        // whether the event counts as handled.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Event handling
     */

	private void unregisterSensor() {
		// Setting sensorManager to null makes the next onResume register afresh; any exception
		// during unregistering is swallowed.
		try {
			if(sensorManager != null) {
				sensorManager.unregisterListener(this);
				sensorManager = null;
			}
		}catch (Exception e){
			e.getMessage();
		}
	}

    /**
     * Menu creator
     */
   
    private void populateMenus() {
        // One ImageView per EditorMenuItem is appended in enum order with the item's view id,
        // which lets refreshItem and resetMenuIcons find it later, and each gets a click listener
        // bound to its item.
        EditorMenuItem[] values = EditorMenuItem.values();

        for (EditorMenuItem menuItem : values) {
            ImageView imageView = new ImageView(context);
            imageView.setId(menuItem.getViewId());
            imageView.setImageResource(menuItem.getIcons(isMale)[0]);
            toolIcons.addView(imageView);
            imageView.setOnClickListener(new EditorMenuClickListener(this, menuItem));
        }

        // highlight the default item
        EditorMenuItem face = EditorMenuItem.getDefault();
        // refreshItem returns null when no icon has the id, but the default item's icon was added
        // just above.
        ImageView imageView = refreshItem(face);
        imageView.setImageResource(face.getIcons(isMale)[1]);
        imageView.setBackgroundResource(R.drawable.img_make_topmenu_btn_selected);

        // The top slide starts at its initial position after the icons are rebuilt.
        topMenuSlide.resetPosition();
    }

    private ImageView refreshItem(EditorMenuItem item) {
        // Linear search over the tool icons by view id; it returns null when none matches, so
        // callers must check.
        int count = toolIcons.getChildCount();
        for (int num = 0; num < count; ++num) {
            View v = toolIcons.getChildAt(num);
            if (item.getViewId() == v.getId() && v instanceof ImageView) {
                return (ImageView) v;
            }
        }
        return null;
    }
    
    /**
     * Interstitial ad
     */
    private void loadInterstitialAd() {
        // Only users without a verified purchase get ads; each call builds and loads a fresh
        // interstitial and then attaches its listener.
        if (purchaseToken == null) {
            com.google.ads.AdRequest adRequest = new AdRequest();
            interstitialAd = new InterstitialAd(this, "");
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new InterstitialListener(this));
        }
    }

    /**
     * Item options
     */

    private void applyFace() {
    	// Every enum item is applied in both branches, so after applyFace each item has an
    	// itemValues entry and the unboxing of BACKGROUND below can't fail.
    	if(null == savedFace) {
			faceSource = 0;
            for(EditorMenuItem item : EditorMenuItem.values()) {
                applyItemView(item, 0, null, null);
            }
    	} else {
    		// faceSource and faceId must be set before the loop, because applyItemView uses them
    		// to locate custom (-1) images.
    		faceSource = savedFace.from;
    		faceId = savedFace.id;
    		// kept, so that overwriting the face keeps its name
    		faceName = savedFace.name;
			// Saved gender 1 means false and any other value means true.
			isMale = savedFace.gender == 1 ? false : true;
			ArrayList<com.jalnenex.shakeface.data.model.FaceLayer> faceLayers = savedFace.layers;
            for (EditorMenuItem item : EditorMenuItem.values()) {
    			boolean itemApplied = false;
    			for(com.jalnenex.shakeface.data.model.FaceLayer faceLayer : faceLayers){
    				String layerVal = item.getKey();
    				// Layer keys match item keys ignoring case; colour and offset are stored
    				// before applyItemView because it reads them, and savedItems is filled first
    				// so that a type 1 layer can load its image from the layer's path.
    				if(layerVal.equalsIgnoreCase(faceLayer.key)) {
    					savedItems.put(item,faceLayer);
	                    itemColors.put(item,faceLayer.color);
	                    itemOffsets.put(item,faceLayer.offset);
						// Type 1 marks a custom image, shown by applying -1; other types apply the
						// stored value.
						if(1 == faceLayer.type) {
                            applyItemView(item,-1,null,null);
	                        itemApplied = true;
						} else {
                            applyItemView(item, faceLayer.value, null, null);
							itemApplied = true;
						}
					}
				}
				// Items without a saved layer fall back to value 0.
				if(!itemApplied) {
                    applyItemView(item, 0, null, null);
				}
			}
    	}
        // The editor opens on the EYE options.
        showItemMenu(EditorMenuItem.EYE);
        highlightValue(selectedItem, getItemValue(selectedItem));

        int bgVal = itemValues.get(EditorMenuItem.BACKGROUND);
        Resources res = getResources();
        String packageName = getPackageName();
        // The paper thumbnail group and each thumbnail are found by resource name, "paper"
        // followed by the value, so background 3 marks the view named paper3; if the group isn't
        // found nothing is marked.
        int paperId = res.getIdentifier("paper", "", packageName);

        ViewGroup vGroup = (ViewGroup)findViewById(paperId);
        if(vGroup != null) {
            for (int v = 0; v<vGroup.getChildCount(); ++v)
            {
                View nextChild = vGroup.getChildAt(v);
                if (nextChild instanceof ImageView)
                    nextChild.setBackgroundResource(android.R.color.transparent);
            }

            int newlySelectedId = res.getIdentifier("paper"+bgVal, "", packageName);
            findViewById(newlySelectedId).setBackgroundResource(R.drawable.img_make_bottom_thumb_paper_selector);
        }
	}
    
    /**
     * Action listeners
     */

    void hideTopMenu(long delay) {
        // Slides the top menu up by 140 dp after the given delay and switches the toggle button to
        // its open look; showTopMenu slides it back to 0.
        com.nineoldandroids.view.ViewPropertyAnimator
                .animate(topMenuSlideLayer)
                .translationY(-1 * DimenUtil.dpToPx(140))
                .setStartDelay(delay)
                .start();
        ImageButton toggleBtn = (ImageButton)topMenuLayout.findViewById(R.id.topmenu_openclose);
        toggleBtn.setBackgroundResource(R.drawable.style_topmenu_button_open);
    }

    public void backGroundSelect(View clickView) {
        // The thumbnail tag holds the background value, and tapping the current background does
        // nothing. A lower value slides in from the left, a higher one from the right. Applying
        // the background also re-applies every masked item so they are recomposited over it.
        if(canInteract) {
            int selectedVal = parseIntTag(clickView.getTag().toString());
            int currentVal = getItemValue(EditorMenuItem.BACKGROUND);
            if(selectedVal != currentVal) {
                canInteract = false;
                Animation inAnim = slideInRight;
                Animation outAnim = slideOutLeft;
                if(selectedVal < getItemValue(EditorMenuItem.BACKGROUND)) {
                    inAnim = slideInLeft;
                    outAnim = slideOutRight;
                }
                applyItemView(EditorMenuItem.BACKGROUND, selectedVal, outAnim, inAnim);
                ViewGroup vGroup = (ViewGroup) clickView.getParent();
                for (int v = 0; v < vGroup.getChildCount(); ++v) {
                    View nextChild = vGroup.getChildAt(v);
                    if (nextChild instanceof ImageView) {
                        nextChild.setBackgroundResource(android.R.color.transparent);
                    }
                }
                clickView.setBackgroundResource(R.drawable.img_make_bottom_thumb_paper_selector);
            }
        }
    }

    public void colorSelect(View genericView) {
        // No canInteract check here; the tag gives the ColorPalette index, which is stored for the
        // selected item before the item is re-applied at its current value without animation,
        // because applyItemView reads the colour from itemColors.
        int colorIndex = parseIntTag(genericView.getTag().toString());
        EditorMenuItem item = selectedItem;
        itemColors.put(item, colorIndex);
        applyItemView(item, getItemValue(item), null, null);
        ViewGroup vGroup = (ViewGroup) genericView.getParent();
        for (int v = 0; v < vGroup.getChildCount(); ++v) {
            View nextChild = vGroup.getChildAt(v);
            if (nextChild instanceof ImageView)
                nextChild.setBackgroundResource(android.R.color.transparent);
        }
        genericView.setBackgroundResource(R.drawable.img_make_bottom_thumb_color_selector);
    }

    final void toggleTopMenuSub() {
        // Without a purchase the toggle does nothing.
        if(purchaseToken == null) {

        } else {
            // The sub-menu is toggled, and the toggle layer's top margin moves with it: -2 px when
            // closed and -10 px when open.
            if(((RelativeLayout)topMenuLayout.findViewById(R.id.topmenu_sub)).getVisibility() == View.VISIBLE) {
                RelativeLayout v = (RelativeLayout)topMenuLayout.findViewById(R.id.topmenu_sub);
                ImageButton toggleBtn = (ImageButton)topMenuLayout.findViewById(R.id.topmenu_openclose);
                RelativeLayout layer = (RelativeLayout)topMenuLayout.findViewById(R.id.topmenu_openclose_layout);

                v.setVisibility(View.GONE);
                toggleBtn.setBackgroundResource(R.drawable.style_topmenu_button_open);
                LinearLayout.LayoutParams optionLayoutParams = (LinearLayout.LayoutParams) layer.getLayoutParams();
                optionLayoutParams.topMargin = -2;
                layer.setLayoutParams(optionLayoutParams);
            } else {
                RelativeLayout v = (RelativeLayout)topMenuLayout.findViewById(R.id.topmenu_sub);
                ImageButton toggleBtn = (ImageButton)topMenuLayout.findViewById(R.id.topmenu_openclose);
                RelativeLayout layer = (RelativeLayout)topMenuLayout.findViewById(R.id.topmenu_openclose_layout);

                v.setVisibility(View.VISIBLE);
                toggleBtn.setBackgroundResource(R.drawable.style_topmenu_button_close);
                LinearLayout.LayoutParams optionLayoutParams = (LinearLayout.LayoutParams) layer.getLayoutParams();
                optionLayoutParams.topMargin = -10;
                layer.setLayoutParams(optionLayoutParams);
            }
        }
    }

    final void toggleColorPanel() {
        // Without a purchase, resetPanels hides every panel and runs showBottomPanels instead of
        // opening colours; with one, opening closes the other panels first so only one is visible.
        if(purchaseToken == null) {
            resetPanels();
        } else {
            ImageButton paperBtn = (ImageButton) bottomMenuLayout.findViewById(R.id.tocolor);
            if(colorPanel.getVisibility() == View.VISIBLE) {
                colorPanel.setVisibility(View.GONE);
                paperBtn.setBackgroundResource(R.drawable.img_make_bottom_btn_color_0);
            } else {
                hidePanels();
                colorPanel.setVisibility(View.VISIBLE);
                paperBtn.setBackgroundResource(R.drawable.img_make_bottom_btn_color_2);
            }
        }
    }

    final void togglePaperPanel() {
        // Same gating and exclusivity as toggleColorPanel, for the paper panel.
        if(purchaseToken == null) {
            resetPanels();
        } else {
            ImageButton paperBtn = (ImageButton) bottomMenuLayout.findViewById(R.id.topaper);
            if(paperPanel.getVisibility() == View.VISIBLE) {
                paperPanel.setVisibility(View.GONE);
                paperBtn.setBackgroundResource(R.drawable.img_make_bottom_btn_paper_0);
            } else {
                hidePanels();
                paperPanel.setVisibility(View.VISIBLE);
                paperBtn.setBackgroundResource(R.drawable.img_make_bottom_btn_paper_1);
            }
        }
    }

    final void handleRandomTap() {
        if(canInteract) {
            // A random tap randomizes until the user has changed something by hand; after that it
            // toggles the sub panel.
            if(needsRefresh) {
                resetRandomPanels();
            } else {
                toggleSubPanel();
            }
        }
    }

    final void resetRandom() {
        if(canInteract) {
            // Toggles the sub panel, re-arms needsRefresh so later taps randomize again, then
            // randomizes.
            toggleSubPanel();
            needsRefresh = true;
            resetRandomPanels();
        }
    }

    final void toggleSubPanel() {
        // Opening hides the other panels first, so only the sub panel is showing.
        if(subPanel.getVisibility() == View.VISIBLE) {
            subPanel.setVisibility(View.GONE);
        } else {
            hidePanels();
            subPanel.setVisibility(View.VISIBLE);
        }
    }

    final void toggleSharePanel() {
        // Closing also drops the share icons, which are rebuilt on each opening.
        if(sharePanel.getVisibility() == View.VISIBLE) {
            shareIcons.removeAllViews();
            sharePanel.setVisibility(View.GONE);
        } else {
            hidePanels();
            Resources res = getResources();
            int pad = res.getDimensionPixelSize(R.dimen.sharelayer_appicon_padding);
            // The loop runs over shareActivities but indexes shareTargets and shareIcons, so all
            // three arrays must have the same length. A target is shown when its second field is
            // "1" or when the package named in its first field is installed, and its listener gets
            // the target's index.
            for(int i = 0; i < ShareIntents.shareActivities.length; ++i) {
                boolean shouldShow = false;
                String appName = ShareIntents.shareTargets[i][0];
                if(StringUtil.isEqual("1", ShareIntents.shareTargets[i][1])) {
                    shouldShow = true;
                } else if(isPackageInstalled(appName)) {
                    shouldShow = true;
                }
                if(shouldShow) {
                    ImageView btn = new ImageView(this);
                    btn.setImageResource(ShareIntents.shareIcons[i]);
                    btn.setPadding(pad,pad,pad,pad);
                    btn.setTag(i);
                    btn.setOnClickListener(new ShareClickListener(this, i));
                    shareIcons.addView(btn);
                }
            }
            sharePanel.setVisibility(View.VISIBLE);
        }
        // Logged on both opening and closing.
        Analytics.logEvent("EDITOR_SAVE_TOGGLEBUTTON", "");
    }

    final void confirmGoHome() {
        // Two-button confirmation; ConfirmClickListener and CancelClickListener decide what each
        // button does.
        String title = getResources().getString(R.string.edit_confirm_gohome_title);
        String msg = getResources().getString(R.string.edit_confirm_gohome_text);
        String okText = getResources().getString(R.string.alert_btn_ok);
        String cancelText = getResources().getString(R.string.alert_btn_cancel);
        new AlertDialog.Builder(this).setTitle(title).setMessage(msg).
        setPositiveButton(okText, new ConfirmClickListener(this)).
        setNegativeButton(cancelText, new CancelClickListener(this)).
        show();
    }

    final void onSaveRequest() {
        showSaveDialog();
    }

    void showSaveDialog() {
        // Only a face loaded with source 1 gets the three-way choice of new, overwrite or cancel;
        // any other face goes straight to the name input.
        String title = getResources().getString(R.string.edit_confirm_save_title);
        String msg = getResources().getString(R.string.edit_confirm_save_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        dialog.setMessage(msg);
        if (faceSource == 1) {
            String newSave = getResources().getString(R.string.edit_confirm_save_new);
            String overSave = getResources().getString(R.string.edit_confirm_save_overwrite);
            String cancelText = getResources().getString(R.string.alert_btn_cancel);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, newSave, new NewSaveListener(this));
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, overSave, new OverwriteListener(this));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelText, new SaveCancelListener(this));
            dialog.show();
        } else {
            showNameInput();
        }
        // Logged for both the dialog and the name-input path.
        Analytics.logEvent("EDITOR_SAVEDIALOG", "");
    }

    final void showNameInput() {
        // The field is cleared each time, then focused with the cursor at the end and the keyboard
        // requested.
        nameInputLayer.setVisibility(View.VISIBLE);
        nameEdit.setText("");
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        nameEdit.setSelection(nameEdit.length());
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(nameEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    final void submitName() {
        // getText().toString() gives an empty string rather than null for no input, so the length
        // test is the check that matters: an empty name shows a centred toast and keeps the input
        // open.
        faceName = nameEdit.getText().toString();
        if (faceName == null || faceName.length() <= 0) {
            Toast toastNotification = Toast.makeText(this, getResources().getString(R.string.edit_txt_save_empty), Toast.LENGTH_SHORT);
            // a text toast has no view from Android 11 on
            TextView alertText = toastNotification.getView() == null ? null : (TextView)toastNotification.getView().findViewById(android.R.id.message);
            if(alertText != null) {
                alertText.setGravity(Gravity.CENTER);
            }
            toastNotification.show();
        } else {
            // The layer and the keyboard go away before saving; a named save is always a new face.
            nameInputLayer.setVisibility(View.GONE);
            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            saveFace(false);
        }
    }

    final void cancelNameInput() {
        // Hides the name layer and the keyboard without saving.
        nameInputLayer.setVisibility(View.GONE);
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
    }

    private void saveFace(final boolean isOverwrite) {
        // The loading overlay goes up first; persistFace takes it down through onSaveFinished on
        // success or stopLoadingTask on failure.
        showLoading(R.string.global_loading_save);
        persistFace(isOverwrite);
    }

    public void onSaveFinished() {
        // Runs after a successful save: stops the overlay, shows a centred toast, then loads an
        // interstitial, which only happens without a purchase.
        stopLoading();
        Toast toastNotification = Toast.makeText(this, getResources().getString(R.string.edit_txt_saved), Toast.LENGTH_SHORT);
        // a text toast has no view from Android 11 on
        TextView alertText = toastNotification.getView() == null ? null : (TextView)toastNotification.getView().findViewById(android.R.id.message);
        if(alertText != null) {
            alertText.setGravity(Gravity.CENTER);
        }
        toastNotification.show();
        loadInterstitialAd();
    }

    public void persistFace(boolean isOverwrite) {
        // A new face's id is the current time in whole seconds cast to int, for example
        // 1234567890123 ms gives 1234567890; an overwrite keeps faceId instead.
        int newId = (int)(System.currentTimeMillis() / 1000L);
        if(isOverwrite) {
            newId = faceId;
        }
		String imgPathFull = AppConfig.savePath + "" + newId + ".png";
        // If the watermarked snapshot can't be written, nothing is stored and only the loading
        // overlay is stopped.
        boolean saveResult = ImageSaver.saveWatermarkedSnapshot(imgPathFull, this, faceFrame);
        if(saveResult) {
            MediaScannerConnection.scanFile(this, new String[]{imgPathFull}, null, new ScanCompletionListener(this));
            HashMap<String,String> pathMap = new HashMap<String,String>();

            // Only EYEBROW, EYE, NOSE and MOUTH have item image files. An overwrite points them at
            // the existing files named with faceId and clears the image loader's memory and disk
            // caches so the old images aren't shown again.
            if(isOverwrite) {
                for(EditorMenuItem item: EditorMenuItem.values()) {
                    if(item == EditorMenuItem.EYEBROW
                            || item == EditorMenuItem.EYE
                            || item == EditorMenuItem.NOSE
                            || item == EditorMenuItem.MOUTH ) {
                        String targetItemPath = AppConfig.itemPath + "item_" + item.getKey() + "_" + faceId + ".png";
                        pathMap.put(item.getKey(),targetItemPath);
                    }
                }
                com.nostra13.universalimageloader.core.ImageLoader imageCache = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
                imageCache.clearMemoryCache();
                imageCache.clearDiskCache();
            } else {
                for(EditorMenuItem item: EditorMenuItem.values()) {
                    if(item == EditorMenuItem.EYEBROW
                            || item == EditorMenuItem.EYE
                            || item == EditorMenuItem.NOSE
                            || item == EditorMenuItem.MOUTH ) {
                            // A new face's item images come from tempPath, while a face loaded
                            // with source 1 takes them from itemPath; either way they are copied
                            // to names built from newId.
                            String fullItemPath = AppConfig.tempPath + "item_" + item.getKey() + "_" + faceId + ".png";
                            if(faceSource == 1) {
                                fullItemPath = AppConfig.itemPath + "item_" + item.getKey() + "_" + faceId + ".png";
                            }
                            String targetItemPath = AppConfig.itemPath + "item_" + item.getKey() + "_" + newId + ".png";
                            pathMap.put(item.getKey(),targetItemPath);

                            File fullFile = new File(fullItemPath);
                            File copyFile = new File(targetItemPath);

                            // A missing source file is skipped and copy errors are swallowed, yet
                            // the target path is still recorded in pathMap.
                            try {
                                if(fullFile.exists()) {
                                    // Both streams close however the copy ends.
                                    try (FileInputStream finStream = new FileInputStream(fullFile);
                                            FileOutputStream foutStream = new FileOutputStream(copyFile)) {
                                        FileChannel finChannel = finStream.getChannel();
                                        FileChannel foutChannel = foutStream.getChannel();
                                        finChannel.transferTo(0, finChannel.size(), foutChannel);
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                    }
                }
            }
            // One layer per enum item; the unboxing at the -1 test can't fail because every item
            // has a value after applyFace.
            ArrayList<com.jalnenex.shakeface.data.model.FaceLayer> layers = new ArrayList<com.jalnenex.shakeface.data.model.FaceLayer>();
            for (EditorMenuItem item : EditorMenuItem.values()) {
                com.jalnenex.shakeface.data.model.FaceLayer layer = new com.jalnenex.shakeface.data.model.FaceLayer();
                layer.faceId = newId;
                layer.key = item.getKey();
                if(itemValues.get(item) != null) {
                    layer.value = itemValues.get(item);
                }
                if(itemColors.get(item) != null) {
                    layer.color = itemColors.get(item);
                }
                if(itemOffsets.get(item) != null) {
                    layer.offset = itemOffsets.get(item);
                }
                if(pathMap.get(item.getKey()) != null) {
                    layer.path = pathMap.get(item.getKey());
                }

                // Type 1 marks a custom (-1) image for the four image items; every other layer is
                // type 0, which applyFace reads back the same way.
                if(item == EditorMenuItem.EYEBROW || item == EditorMenuItem.EYE || item == EditorMenuItem.NOSE || item == EditorMenuItem.MOUTH) {
                    if(itemValues.get(item) == -1) {
                        layer.type = 1;
                    } else {
                        layer.type = 0;
                    }
                } else {
                    layer.type = 0;
                }
                layers.add(layer);
            }
            com.jalnenex.shakeface.data.model.EditRequest request = new com.jalnenex.shakeface.data.model.EditRequest();
            request.name = faceName;
            request.imagePath = imgPathFull;
            request.id = newId;
            request.layers = layers;

            // true is stored as 0 and false as 1, the inverse of the mapping in applyFace.
            if(isMale) {
                request.gender = 0;
            } else {
                request.gender = 1;
            }
            FaceStorage storage = FaceStorage.getInstance();
            // The storage record is updated for an overwrite and inserted for a new face, keyed by
            // the id chosen above.
            if(isOverwrite) {
                storage.update(request);
            } else {
                storage.insert(request);
            }
            onSaveFinished();
            Analytics.logEvent("EDITOR_SAVE_FACE", "");
        } else {
            // Posted with runOnUiThread so that a caller off the main thread can still stop the
            // overlay.
            runOnUiThread(stopLoadingTask);
        }
    }

    final void showItemMenu(EditorMenuItem menuItem) {
        // The strip is rebuilt from scratch for the chosen item; an item without options hides
        // both the sub-menu and its toggle.
        itemMenu.removeAllViews();

        RelativeLayout sub = (RelativeLayout)topMenuLayout.findViewById(R.id.topmenu_sub);
        RelativeLayout layer = (RelativeLayout)topMenuLayout.findViewById(R.id.topmenu_openclose_layout);

        Map<Integer,ItemOption> options = menuItem.getOptions(isMale);
        if(options == null) {
            sub.setVisibility(View.GONE);
            layer.setVisibility(View.GONE);
        } else {
            // When the sub-menu was hidden, the toggle layer's top margin is first set to -6 dp.
            if(sub.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams optionLayoutParams = (LinearLayout.LayoutParams) layer.getLayoutParams();
                optionLayoutParams.topMargin = -DimenUtil.dpToPx(6);
                layer.setLayoutParams(optionLayoutParams);
            }
            sub.setVisibility(View.VISIBLE);
            layer.setVisibility(View.VISIBLE);

            int idx = 0;

            // The row is tagged with the item key so that highlightValue can find it with
            // findViewWithTag.
            LinearLayout optionLayout = new LinearLayout(context);
            optionLayout.setOrientation(LinearLayout.HORIZONTAL);
            optionLayout.setTag(menuItem.getKey());

            for(Map.Entry<Integer, ItemOption> entry : options.entrySet()) {
                int itemVal = entry.getKey();
                int iconId = entry.getValue().iconId;

                ImageView iconView = new ImageView(context);
                iconView.setClickable(true);
                // Each icon's tag is the key followed by the value, which onOptionClick parses and
                // highlightValue looks up.
                iconView.setTag(menuItem.getKey() + itemVal);

                if(iconId >= -1) {
                    iconView.setImageResource(iconId);
                }

                iconView.setOnClickListener(new OptionClickListener(this));

                LinearLayout subLayout;
                // Icons go two per vertical column: an even index starts a new column and an odd
                // one joins column idx / 2, so indexes 0 and 1 fill column 0, 2 and 3 fill column
                // 1, and 4 starts column 2.
                if (idx % 2 == 0)
                { subLayout = new LinearLayout(context);
                    subLayout.setOrientation(LinearLayout.VERTICAL);
                    optionLayout.addView(subLayout);
                } else {
                    subLayout = (LinearLayout)optionLayout.getChildAt(idx / 2);
                }

                subLayout.addView(iconView);
                idx++;
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemMenu.addView(optionLayout, layoutParams);

            // The size controls in randomPanel only show for resizable items.
            if(menuItem.isResizable()) {
                randomPanel.setVisibility(View.VISIBLE);
            } else {
                randomPanel.setVisibility(View.GONE);
            }

            int currentItem = getItemValue(menuItem);

            highlightValue(menuItem, currentItem);

            int startIdx = indexOfItem(menuItem, currentItem);

            // Scrolls first by the value's index with the item's page size, then by the value
            // itself.
            itemMenu.scrollToItem(startIdx, menuItem.getPageSize(isMale));
            itemMenu.scrollToItem(currentItem, 6);

            // The colour swatch and colour page follow the item's stored colour index, which
            // defaults to 0.
            int currentColor = getItemColor(menuItem);

            selectColorSwatch(currentColor);
            paperMenu.scrollToPage(currentColor);
        }
    }

    private int indexOfItem(EditorMenuItem menuItem, int itemVal) {
        // Returns the position of the value in the gender's list, or -1 when it isn't there.
        Integer[] values = menuItem.getValues(isMale);
        for (int i = 0; i < values.length; i++)
        {
            if (itemVal == values[i]) { return i; }
        }
        return -1;
    }

    final int getFirstValue(EditorMenuItem menuItem) {
        // Expects the item's value list to be non-empty.
        return menuItem.getValues(isMale)[0];
    }

    private int getLastValue(EditorMenuItem menuItem) {
        // Also expects a non-empty list; with a single value the first and last are the same, so
        // next and previous both wrap to it.
        Integer[] values = menuItem.getValues(isMale);
        return values[values.length-1];
    }

    final void highlightValue(EditorMenuItem menuItem, int itemVal) {
        // Expects the row for this item to have been built by showItemMenu and the value to be
        // among its options; all icons in the row are cleared before the matching one is marked.
        // canInteract ends up true whatever it was before.
        canInteract = false;
        String subVal = menuItem.getKey();
        ViewGroup vGroup = (ViewGroup)itemMenu.findViewWithTag(subVal);
        for(int i = 0; i < vGroup.getChildCount(); ++i) {
            ViewGroup vLayout = (ViewGroup)vGroup.getChildAt(i);
            for (int v = 0; v < vLayout.getChildCount(); ++v) {
                View nextChild = vLayout.getChildAt(v);
                if (nextChild instanceof ImageView) {
                    nextChild.setBackgroundResource(android.R.color.transparent);
                }
            }
        }
        String tag = subVal + itemVal;
        View tagView = itemMenu.findViewWithTag(tag);
        tagView.setBackgroundResource(R.drawable.img_make_topmenuex_btn_selected);
        canInteract = true;
    }

    private void hidePanels() {
        // Closes all four panels, resets both bottom buttons to their idle look and drops the
        // share icons.
        colorPanel.setVisibility(View.GONE);
        paperPanel.setVisibility(View.GONE);
        subPanel.setVisibility(View.GONE);
        sharePanel.setVisibility(View.GONE);
        ImageButton colorBtn = (ImageButton) bottomMenuLayout.findViewById(R.id.tocolor);
        ImageButton paperBtn = (ImageButton) bottomMenuLayout.findViewById(R.id.topaper);
        colorBtn.setBackgroundResource(R.drawable.img_make_bottom_btn_color_0);
        paperBtn.setBackgroundResource(R.drawable.img_make_bottom_btn_paper_0);
        shareIcons.removeAllViews();
    }

    private void resetRandomPanels() {
        // An open share panel is closed before randomizing.
        if(sharePanel.getVisibility() == View.VISIBLE) {
            shareIcons.removeAllViews();
            sharePanel.setVisibility(View.GONE);
        }
        randomizeAll();
    }

    void randomizeAll() {
        // Guarded by canInteract, so a shake arriving mid-change is ignored. The sound plays
        // unless the ringer is silent. BACKGROUND and fixed items keep their values, and the 100
        // ms sleep between items blocks the calling thread.
        if(canInteract) {
            canInteract = false;
	        if(audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
		        soundPool.play(soundId, 1, 1, 0, 0, 1);
	        }
            EditorMenuItem[] all = EditorMenuItem.values();
            for (EditorMenuItem item : all) {
                if(!item.isFixed() && item != EditorMenuItem.BACKGROUND) {
                    SystemClock.sleep(100);
                    applyItem(item, item.getRandomValue(isMale), null, null);
                }
            }
            finishRandomize();
        }
    }

    void applyItem(EditorMenuItem item, int itemVal, Animation outAnimation, Animation inAnimation) {
        // The value applied is drawn by getRandomValue for the current gender, without animation.
        applyItemView(item, item.getRandomValue(isMale), outAnimation, inAnimation);
    }

    void finishRandomize() {
        // The selected item's strip is scrolled to and highlighted at its new random value before
        // input is allowed again.
        itemMenu.scrollToItem(getItemValue(selectedItem), 6);
        highlightValue(selectedItem, getItemValue(selectedItem));
        canInteract = true;

        // Only users without a purchase count rounds; the 20th, 40th and so on load an
        // interstitial.
        if(purchaseToken == null) {
            adCounter++;
            if(adCounter % 20 == 0) {
                loadInterstitialAd();
            }
        }
    }

    final void adjustItemSize(int change) {
        // Non-resizable items ignore size taps. From an offset of 15, +3 gives 18, which is
        // rejected, so the offset stays at 15.
        if(selectedItem.isResizable()) {
            int sizeChange = 3;
            int currentVal = getItemOffset(selectedItem);
            int proposedOffset = currentVal + (sizeChange * change);
            if(proposedOffset < 18 && proposedOffset > -18) {
                itemOffsets.put(selectedItem,proposedOffset);
                // With isSize true selectItem always picks the fade pair, so the reverse flag
                // passed in these two calls doesn't change the animation.
                if(change == 1) {
                    selectItem(selectedItem, getItemValue(selectedItem), true, false);
                } else {
                    selectItem(selectedItem, getItemValue(selectedItem), true, true);
                }
            }
        }
    }

    private void selectItem(EditorMenuItem menuItem, int itemVal, boolean isSize, boolean isReverse) {
        // Input is blocked before the change begins, and selectedItem follows the changed item.
        canInteract = false;
        Animation inAnim = slideInRight;
        Animation outAnim = slideOutLeft;
        selectedItem = menuItem;

        if(isSize) {
            inAnim = fadeIn;
            outAnim = fadeOut;
        } else if (!isReverse) {
            // The comparison reads the old value, because applyItemView records the new one only
            // afterwards. Forward 3 to 2 slides in from the left and 2 to 3 from the right; a wrap
            // (isReverse) flips the test, so prev from 0 to last 5 also slides from the left.
            if (itemVal < getItemValue(menuItem)) {
                inAnim = slideInLeft;
                outAnim = slideOutRight;
            }
        } else {
            if (itemVal > getItemValue(menuItem)) {
                inAnim = slideInLeft;
                outAnim = slideOutRight;
            }
        }
        applyItemView(menuItem, itemVal, outAnim, inAnim);
        // When the accessory depends on the face, it is re-applied after a face change, because
        // getDrawable takes the face value into account.
        if(menuItem == EditorMenuItem.FACE && EditorMenuItem.dependsOnFace(isMale, getItemValue(EditorMenuItem.ACCESSARY))) {
            applyItemView(EditorMenuItem.ACCESSARY, getItemValue(EditorMenuItem.ACCESSARY), null, inAnim);
        }
    }

    private void selectColorSwatch(int colorIndex) {
        // The palette group and the swatch are found by resource name, "color" followed by the
        // index, so index 4 marks the view named color4; nothing is marked if the group is absent.
        Resources res = getResources();
        String packageName = getPackageName();
        int palettePid = res.getIdentifier("color", "", packageName);
        ViewGroup paletteHolder = (ViewGroup)findViewById(palettePid);
        if(paletteHolder != null) {
            for (int v = 0; v<paletteHolder.getChildCount(); ++v) {
                View nextChild = paletteHolder.getChildAt(v);
                if (nextChild instanceof ImageView) {
                    nextChild.setBackgroundResource(android.R.color.transparent);
                }
            }
            int paletteSwatch = res.getIdentifier("color" + colorIndex, "", packageName);
            findViewById(paletteSwatch).setBackgroundResource(R.drawable.img_make_bottom_thumb_color_selector);
        }
    }

    final int getItemValue(EditorMenuItem menuItem) {
        // Absent entries read as 0, which applyFace and the save path treat as the item's base
        // value.
        Integer val = itemValues.get(menuItem);
        if(val == null) {
            return 0;
        } else {
            return val;
        }
    }

    private int getItemColor(EditorMenuItem menuItem) {
        // An absent colour reads as index 0.
        Integer color = itemColors.get(menuItem);
        if(color == null) {
            return 0;
        } else {
            return color;
        }
    }

    private int getItemOffset(EditorMenuItem menuItem) {
        // An absent offset reads as 0, meaning no extra vertical shift.
        Integer offset = itemOffsets.get(menuItem);
        if(offset == null) {
            return 0;
        } else {
            return offset;
        }
    }

    static EditorMenuItem parseItemKey(String tag) {
        // Returns null when the tag doesn't resolve to an item; any exception is swallowed.
        EditorMenuItem item = null;
        try
        {
            String convertedTag = tag.replaceAll("", "");
            item = EditorMenuItem.fromKey(convertedTag);
        }
        catch (Exception e) {}
        return item;
    }

    static int parseIntTag(String tag) {
        // Returns 0 when the tag doesn't parse as an integer.
        int parsed = 0;
        try
        {
            String convertedTag = tag.replaceAll("", "");
            parsed = Integer.parseInt(convertedTag);
        }
        catch (Exception e) {}
        return parsed;
    }
    
    /**
     * Apply template to view
     */

    private void applyItemView(EditorMenuItem menuItem, int itemVal, Animation outAnimation, Animation inAnimation) {
        // The value is recorded first, so the code below, including the recursive background pass,
        // already sees it. A custom (-1) image comes from the cache, or else from the face's item
        // path (source 0) or the saved layer's path; the cache is only filled when a load is
        // attempted.
        itemValues.put(menuItem, itemVal);

        Bitmap decoImage = null;
        if(itemVal == -1) {
            decoImage = bitmapCache.get(menuItem);
	        if(decoImage == null) {
				if(faceSource == 0) {
			        decoImage = BitmapLoader.loadBitmap(menuItem.getItemPath(faceId), AppConfig.itemImageSize);
			        bitmapCache.put(menuItem, decoImage);
		        } else {
					com.jalnenex.shakeface.data.model.FaceLayer existingLayer = savedItems.get(menuItem);
					if(existingLayer != null) {
						decoImage = BitmapLoader.loadBitmap(existingLayer.path, AppConfig.itemImageSize);
						bitmapCache.put(menuItem, decoImage);
					}
				}
	        }
        }

        int drawId = 0;
        // Without a custom bitmap, the resource drawable depends on gender, value and the current
        // face value.
        if(decoImage == null) {
            drawId = menuItem.getDrawable(isMale, itemVal, getItemValue(EditorMenuItem.FACE));
        }

        // TOP items go into faceFrame, BOTTOM items into bottomLayer and all others into
        // middleLayer.
        FrameLayout parent = middleLayer;
        if(menuItem.getPosition() == LayerPosition.TOP) {
            parent = faceFrame;
        } else if(menuItem.getPosition() == LayerPosition.BOTTOM) {
            parent = bottomLayer;
        }

        // The previous view for this item is found by its key tag; its out animation is started,
        // but the view is removed straight away.
        ImageView v = (ImageView) parent.findViewWithTag(menuItem.getKey());
        if(v != null) {
            if(outAnimation != null) {
                v.startAnimation(outAnimation);
            }
            parent.removeView(v);
        }

        // Changing the background re-applies every item with a mask at its current value so that
        // its composite uses the new background.
        if(menuItem == EditorMenuItem.BACKGROUND) {
            EditorMenuItem[] menuItems = EditorMenuItem.values();
            for (EditorMenuItem eachItem : menuItems) {
                int eachVal = getItemValue(eachItem);
                if(eachItem.getMask(isMale, eachVal) != 0) {
                    applyItemView(eachItem, eachVal, null, inAnimation);
                }
            }
        }

        int color = getItemColor(menuItem);

        Bitmap combinedItem = null;
        int bgImg = menuItem.getMask(isMale, itemVal);
        // Masked items with a non-zero value are composited: background, then the mask with
        // DST_IN, which keeps the background only where the mask is opaque, then the item drawn
        // tinted with the palette colour using SRC_ATOP.
        if(itemVal != 0 && bgImg != 0) {
	        int bgColor = getItemValue(EditorMenuItem.BACKGROUND);
	        int bgId = EditorMenuItem.BACKGROUND.getDrawable(isMale, bgColor, 0);
	        int avgColor = ColorPalette.colors[color];
	        System.gc();

	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeResource(getResources(), bgId, options);

			int max_width = AppConfig.maxWidth;
		    int max_height = AppConfig.maxHeight;

	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        // The default sample size is 2. For an oversized background the smaller rounded ratio
	        // wins: 3000x1200 against a 1000x1000 limit gives width ratio 3 and height ratio 1, so
	        // 1.
	        int inSampleSize = 2;

	        if (height > max_height || width > max_width) {
		        final int heightRatio = Math.round((float) height / (float) max_height);
		        final int widthRatio = Math.round((float) width / (float) max_width);

		        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	        }

	        options.inSampleSize = inSampleSize;
	        options.inJustDecodeBounds = false;
			// The same options, and so the same sample size, are reused for the mask and item
			// decodes, so all three bitmaps are scaled alike.
			Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(), bgId, options);

		    combinedItem = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);

		    Canvas canvas = new Canvas(combinedItem);
		    PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(avgColor, PorterDuff.Mode.SRC_ATOP);
		    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		    paint.setAntiAlias(true);
		    paint.setFilterBitmap(true);
		    paint.setDither(true);
		    canvas.drawBitmap(bgBitmap, 0, 0, paint);

		    // DST_IN keeps what has been drawn so far only where the next bitmap, the mask, has
		    // alpha.
		    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		    bgBitmap.recycle();
		    bgBitmap = BitmapFactory.decodeResource(getResources(), bgImg, options);
		    canvas.drawBitmap(bgBitmap, 0, 0, paint);
		    bgBitmap.recycle();
		    // The transfer mode is cleared before the item is drawn, so the tinted item is painted
		    // over the masked background.
		    paint.setXfermode(null);

		    paint.setColorFilter(colorFilter);
		    bgBitmap = BitmapFactory.decodeResource(getResources(), drawId, options);
		    canvas.drawBitmap(bgBitmap, 0, 0, paint);
		    bgBitmap.recycle();

		    System.gc();
		}

        ImageView imageView = new ImageView(this);

        if(menuItem == EditorMenuItem.BACKGROUND) {
            // The background stretches to fill its layer; every other item gets a fixed-size,
            // horizontally centred box.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {

            int[] posData = menuItem.getLayout(isMale);
            int customOffset = getItemOffset(menuItem);
            // posData gives the top position at index 1, the width at 2 and the height at 3, all
            // scaled. For scale 2, offset 3, posData[1] 40 and topOffset 10, the top margin is (3
            // + 40 + 10) * 2 = 106 px.
            int topPad = (int) (AppConfig.scale * (customOffset + posData[1] + AppConfig.topOffset));
            int widthOffset = (int) (AppConfig.scale * posData[2]);
            int heightOffset = (int) (AppConfig.scale * posData[3]);

            FrameLayout.LayoutParams itemLayoutParam = new FrameLayout.LayoutParams(widthOffset, heightOffset);
            itemLayoutParam.setMargins(0, topPad, 0, 0);
            itemLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;

            imageView.setLayoutParams(itemLayoutParam);
        }

        // A custom bitmap wins over a composite, and a composite wins over the plain resource
        // drawable.
        if(decoImage != null) {
            imageView.setImageDrawable(null);
            imageView.setImageBitmap(decoImage);
        } else if (combinedItem == null) {
            imageView.setImageDrawable(null);
            imageView.setImageResource(drawId);
        } else {
            imageView.setImageDrawable(null);
            imageView.setImageBitmap(combinedItem);
        }

        // The key tag lets the next call for this item find and replace this view.
        imageView.setTag(menuItem.getKey());

        // Only non-composited items get a colour filter, since a composite was already tinted
        // while drawing.
        if(color != 0 && combinedItem == null) {
           imageView.setColorFilter(ColorPalette.colors[color], PorterDuff.Mode.SRC_ATOP);
        }

        parent.addView(imageView);

        if(inAnimation != null) {
            imageView.startAnimation(inAnimation);
        }
    }

    /**
     * Loading
     */

    private void showLoading(int txtRes) {
        // Shows the overlay with the given text and starts the spinner only if it isn't already
        // running.
        loadingText.setText(getResources().getText(txtRes));
        loadingLayer.setVisibility(View.VISIBLE);
        AnimationDrawable loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
        if(!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
    }

    /** Stops the loading overlay from a background task's failure path. */
    private final Runnable stopLoadingTask = new Runnable() {
        // Used on the failure paths of persistFace and saveTempShare.
        public void run() {
            stopLoading();
        }
    };

    private void stopLoading() {
        // Stops the spinner only if it is running, then hides the overlay.
        AnimationDrawable loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
        if(loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        loadingLayer.setVisibility(View.GONE);
    }

    private boolean isPackageInstalled(String pkgName) {
        // Any package the package manager can't find reports false.
        boolean result = false;
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(pkgName, 0 );
            if(info != null) {
                result = true;
            }
        } catch(PackageManager.NameNotFoundException e) {}
        return result;
    }
    
    /**
     * Share 
     */

    final void shareAfterSave(int shareIndex) {
        // The overlay goes up before the snapshot is written; shareFace or the failure path takes
        // it down.
        showLoading(R.string.global_loading_apply);
        saveTempShare(shareIndex);
    }

    void saveTempShare(int shareIndex) {
        // Every share overwrites the same temp file; a failed write stops the overlay and shows a
        // toast, otherwise the file's Uri goes to shareFace.
        String tmpPath = AppConfig.tempPath + "temp_share_img.png";
        boolean saveResult = ImageSaver.saveWatermarkedSnapshot(tmpPath, this, faceFrame);
        if(saveResult == false) {
            runOnUiThread(stopLoadingTask);
            showToast("ShakeFaceFrameSaveUtil.saveFrameToFile : failed");
        } else {
            Uri shareUri = Uri.fromFile(new File(tmpPath));
            shareFace(shareUri, shareIndex);
        }
    }

    void shareFace(Uri shareImgUri, int shareIndex) {
        // The overlay is stopped before handing off, and a false result from ShareIntents shows a
        // toast saying no app was available.
        stopLoading();
        boolean intentResult = ShareIntents.shareImageTo(context, this, shareImgUri, shareIndex);
        if(!intentResult) {
            Toast.makeText(this, context.getResources().getString(R.string.share_message_noapp), Toast.LENGTH_SHORT).show();
        }
    }

    void checkGuide() {
        // When the stored guide flag matches the comparison string the guide is skipped; otherwise
        // it fades in and, after a blocking 500 ms pause, dismissGuide is called.
        String isGuideShown = BillingPrefs.getGuideFlag(context);
        if(StringUtil.isEqual(isGuideShown, "")) {
        } else {
            showGuide();
            SystemClock.sleep(500);
            dismissGuide();
        }
    }

    void showGuide() {
        // Set to INVISIBLE so that the 500 ms fade-in starts from hidden.
        guideLayer.setVisibility(View.INVISIBLE);
        FadeAnimations.fadeIn(context, guideLayer, 500);
    }

    final void dismissGuide() {
        // Only a visible guide is faded out, over 500 ms.
        if(guideLayer.getVisibility() == View.VISIBLE) {
            Context context = this.context;
            if(!"".isEmpty()) {
                try {
                    SharedPreferences.Editor editor = context.getSharedPreferences("shakeface", 0).edit();
                    editor.putString("guide_shake", "");
                    editor.commit();
                } catch (Exception e) {
                    String message = "" + e.getMessage();
                }
            }
            FadeAnimations.fadeOut(this.context, guideLayer, 500);
        }
    }

    final void resetPanels() {
        // Closes all panels, then shows the bottom panel state and the top menu.
        hidePanels();
        showBottomPanels();
    }

    void showBottomPanels() {
        showBottomPanel();
        showTopMenu();
    }

    void showTopMenu() {
		// Slides the top menu back into place over 500 ms after a 200 ms delay and gives the
		// toggle its close look.
		Context context = this.context;
        com.nineoldandroids.view.ViewPropertyAnimator
                .animate(topMenuSlideLayer)
                .translationY(0)
                .setDuration(500)
                .setStartDelay(200)
                .start();
        ImageButton toggleBtn = (ImageButton)topMenuLayout.findViewById(R.id.topmenu_openclose);
        toggleBtn.setBackgroundResource(R.drawable.style_topmenu_button_close);
    }

    void showBottomPanel() {
        // Shows guideBottom, which blocks shake randomizing, and fades bottomPanel out over 300
        // ms.
        guideBottom.setVisibility(View.VISIBLE);
        FadeAnimations.fadeOut(context, bottomPanel, 300);
        Analytics.logEvent("EDITOR_PP", "");
    }

    final void onBottomHide() {
        hideBottomMenu();
    }

    static void emptyHook(){
    }

    void hideBottomMenu() {
        // Starts hiding the top menu with a 500 ms delay, blocks for 500 ms, then swaps
        // guideBottom out and bottomPanel in.
        hideTopMenu(500);
        SystemClock.sleep(500);
        hideBottomLayers();
    }

    void hideBottomLayers() {
        // guideBottom fades out over 300 ms while bottomPanel fades in over 500 ms.
        FadeAnimations.fadeOut(context, guideBottom, 300);
        FadeAnimations.fadeIn(context, bottomPanel, 500);
    }

    final void restartRandom() {
        // Randomizes without touching the sub panel or needsRefresh.
        resetRandomPanels();
    }

    final void onBuyClick() {
        // Step 1 either finds an existing verified purchase or moves on to the buy flow.
        handleBillingResult(1, null);
        Analytics.logEvent("EDITOR_BC", "");
    }

    void showBillingLoading() {
        // Every billing failure calls this: the top menu is hidden at once and bottomPanel is
        // shown.
        hideTopMenu(0);
        bottomPanel.setVisibility(View.VISIBLE);
    }

    void hideBillingLoading() {
        // Called on a verified purchase: undoes showBillingLoading and fades guideBottom out if it
        // is showing.
        showTopMenu();
        bottomPanel.setVisibility(View.GONE);
        if(guideBottom.getVisibility() == View.VISIBLE) {
            FadeAnimations.fadeOut(context, guideBottom, 300);
        }
    }
    
    /**
     * Shake detection
     */

    private long lastShakeTime;
    /**
     * sensorManager is nulled on pause and looked up again in onResume; the accelerometer
     * reference is kept across pauses.
     */
    private SensorManager sensorManager;
    private Sensor accelerometer;
    GestureDetector gestureDetector;
    private SoundPool soundPool;
    private int soundId;
    /**
     * The fields below keep the last sampled axes and the computed speed between samples.
     */
    private float shakeSpeed;
    private float lastAccelX;
    private float lastAccelY;
    private float lastAccelZ;
    private float accelX;
    private float accelY;
    private float accelZ;

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Samples are handled at most once per 100 ms; the very first one compares against
            // zeros over a huge interval, so it can't trigger.
            long currentTime = System.currentTimeMillis();
            long gabOfTime = (currentTime - lastShakeTime);
            if (gabOfTime > 100) {
                lastShakeTime = currentTime;
                accelX = event.values[0];
                accelY = event.values[1];
                accelZ = event.values[2];

                // The speed is the change in the summed axes divided by the elapsed ms, times
                // 10000: a change of 30 over 110 ms gives about 2727 and triggers, while 20 over
                // 101 ms gives about 1980 and doesn't.
                shakeSpeed = Math.abs(accelX + accelY + accelZ - lastAccelX - lastAccelY - lastAccelZ) / gabOfTime * 10000;
                if (shakeSpeed > 2500) {
                    // No shake randomizing while guideBottom is showing.
                    if(guideBottom.getVisibility() == View.GONE) {
                        resetRandomPanels();
                    }
                }

                // The previous sample is updated whether or not a shake fired.
                lastAccelX = event.values[0];
                lastAccelY = event.values[1];
                lastAccelZ = event.values[2];
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
    
    /**
     * Google In-Apps purchase
     */

    // step 0: check owned items, 1: start purchase flow, 2: request buy intent, 3: handle purchase result
    void handleBillingResult(int step, Intent intent) {
        // Each failure path shows a toast, resets purchaseToken to null, saves the purchase
        // preference and calls showBillingLoading; any exception escaping a step lands in the
        // outer catch, which only resets purchaseToken.
        try {
            if(step == 0) {
                Analytics.logEvent("EDITOR_ABS", "");
                purchaseToken = null;
                // purchaseToken is cleared and the unpurchased layout shown first, so a check that
                // ends without a match leaves that state in place.
                showBillingLoading();
                billingService = null;
                // A new connection is bound on every step 0 call, and the polling below blocks the
                // calling thread for up to 5 s.
                billingConnection = new BillingConnection(this);
                Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                // a service intent must name its package (Android 5+), else bindService throws
                serviceIntent.setPackage("com.android.vending");
                bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
                int billingTryCount = 0;
                while (billingTryCount < 25 && billingService == null) {
                    SystemClock.sleep(200);
                    billingTryCount++;
                }
                if (billingService == null) {
                    showToast("Google inapp billing is not supported");
                    purchaseToken = null;
                    BillingPrefs.savePurchase(context, "");
                    showBillingLoading();
                } else {
                    // Uses billing API version 3 for in-app products; a non-zero response is
                    // treated as unsupported.
                    int response = billingService.isBillingSupported(3, getPackageName(), "inapp");
                    if (response != 0) {
                        showToast("Google inapp billing is not supported");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                        return;
                    }

                    // The price is only looked up while not cached; a failed lookup here doesn't
                    // stop the purchase check.
                    if (productPrice == null) {
                        ArrayList<String> skuList = new ArrayList<String> ();
                        skuList.add("");
                        Bundle querySkus = new Bundle();
                        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                        Bundle skuDetails = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);

                        int detailResponse = skuDetails.getInt("RESPONSE_CODE");
                        if (detailResponse == 0) {
                            ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                            for (String thisResponse : responseList) {
                                JSONObject object = new JSONObject(thisResponse);
                                String responseId = object.getString("productId");
                                String responsePrice = object.getString("price");
                                if (responseId.equals("")) {
                                    productPrice = responsePrice;
                                    break;
                                }
                            }
                        }
                    }

                	// Passing a null continuation token fetches the first page of owned purchases.
                	Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
                	int responseCode = ownedItems.getInt("RESPONSE_CODE");
                	if (responseCode != 0) {
                    	showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                    	return;
                	}
            
                	// All three parallel lists must be present, and they are read by the same
                	// index i.
                	if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
                	 && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                	 && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                    	ArrayList<String> productIds = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    	ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    	ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    	if (purchaseDataList.size() == 0) {
                            purchaseToken = null;
                            BillingPrefs.savePurchase(context, "");
                            showBillingLoading();
                        	return;
                    	}
                    	int loopCount = purchaseDataList.size();
                    	// A matching product with a valid signature must also carry a non-empty
                    	// payload, the expected product id and a non-empty order id; the first
                    	// such purchase sets the token and ends the step, while a failed check
                    	// ends it as an error.
                    	for(int i = 0; i < loopCount; ++i) {
                        	String purchaseData = purchaseDataList.get(i);
                        	String signature = signatureList.get(i);
                        	String productId = (String) productIds.get(i);
                            if ("".equals(productId)) {
                                boolean verify = verifySignature(billingKey, purchaseData, signature);
                                if(verify) {
                                    JSONObject purchase = new JSONObject(purchaseData);
                                    String developerString = purchase.getString("developerPayload");
                                    if(TextUtils.isEmpty(developerString)) {
                                        showToast("Google In-app purchase error");
                                        purchaseToken = null;
                                        BillingPrefs.savePurchase(context, "");
                                        showBillingLoading();
                                        return;
                                    }
                                    String purchasedProduct = purchase.getString("productId");
                                    if(!"".equals(purchasedProduct)) {
                                        showToast("Google In-app purchase error");
                                        purchaseToken = null;
                                        BillingPrefs.savePurchase(context, "");
                                        showBillingLoading();
                                        return;
                                    }

                                    String orderId = purchase.getString("orderId");
                                    if(TextUtils.isEmpty(orderId)) {
                                        showToast("Google In-app purchase error");
                                        purchaseToken = null;
                                        BillingPrefs.savePurchase(context, "");
                                        showBillingLoading();
                                        return;
                                    }
                                    purchaseToken = "";
	                                BillingPrefs.savePurchase(context, "");
                                    hideBillingLoading();
                                    Analytics.logEvent("EDITOR_ABSS","");
                                    return;
                                }
                            }
                        }
                	}
                	else {
                        showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                	}
                }
            }

            else if(step == 1) {
                Analytics.logEvent("EDITOR_BPCS", "");
                // If step 0 left no service, a retry connection is bound before polling.
                if(billingService == null) {
                    billingConnection = new BillingConnectionRetry(this);
                    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    serviceIntent.setPackage("com.android.vending");
                    bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
                }

                TelephonyManager manager = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
                simCountry = manager.getSimCountryIso();
                int billingTryCount = 0;
                while (billingTryCount < 25 && billingService == null) {
                    SystemClock.sleep(200);
                    billingTryCount++;
                }
                if (billingService == null) {
                    showToast("Google billing is not supported");
                    purchaseToken = null;
                    BillingPrefs.savePurchase(context, "");
                    showBillingLoading();
                    return;
                }

                int response = billingService.isBillingSupported(3, getPackageName(), "inapp");
                if (response != 0) {
                    showToast("Google billing is not supported");
                    purchaseToken = null;
                    BillingPrefs.savePurchase(context, "");
                    showBillingLoading();
                    return;
                }

                // Unlike step 0, step 1 requires a price: an empty price or a failed lookup ends
                // it as an error.
                if (productPrice == null) {
                    response = billingService.isBillingSupported(3, getPackageName(), "inapp");
                    if (response != 0) {
                        showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                        return;
                    } else {
                        ArrayList<String> skuList = new ArrayList<String> ();
                        skuList.add("");
                        Bundle querySkus = new Bundle();
                        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                        Bundle ownedItems = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
                        response = ownedItems.getInt("RESPONSE_CODE");
                        if (response == 0) {
                            ArrayList<String> responseList = ownedItems.getStringArrayList("DETAILS_LIST");
                            for (String thisResponse : responseList) {
                                JSONObject object = new JSONObject(thisResponse);
                                String responseId = object.getString("productId");
                                String responsePrice = object.getString("price");
                                object.getString("title");
                                if (responseId.equals("")) {
                                    productPrice = responsePrice;
                                    break;
                                }
                            }
                            if(TextUtils.isEmpty(productPrice)) {
                                showToast("Google In-app purchase error");
                                purchaseToken = null;
                                BillingPrefs.savePurchase(context, "");
                                showBillingLoading();
                                return;
                            }
                        } else {
                            showToast("Google In-app purchase error");
                            purchaseToken = null;
                            BillingPrefs.savePurchase(context, "");
                            showBillingLoading();
                            return;
                        }
                    }
                }

                // Only the first page of owned purchases is checked.
                Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);

                response = ownedItems.getInt("RESPONSE_CODE");

                if (response != 0) {
                    showToast("Google In-app purchase error");
                    purchaseToken = null;
                    BillingPrefs.savePurchase(context, "");
                    showBillingLoading();
                    return;
                }

                if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST")
                 && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST")
                 && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
                    ArrayList<String> productIds = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                    ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // No purchases, or none with a valid signature for the product, leads to the
                    // buy flow in step 2; here only the signature is checked before the token is
                    // set.
                    if(purchaseDataList.size() == 0) {
	                    handleBillingResult(2, null);
                    } else {
                        int loopCount = purchaseDataList.size();
                        boolean tokenFound = false;
                        for(int i = 0; i < loopCount; ++i) {
                            String purchaseData = purchaseDataList.get(i);
                            String signature = signatureList.get(i);
                            String productId = (String) productIds.get(i);
                            if ("".equals(productId)) {
                                if(verifySignature(billingKey, purchaseData, signature)) {
                                    tokenFound = true;
                                }
                            }
                        }
                        if(tokenFound) {
		                    purchaseToken = "";
		                    BillingPrefs.savePurchase(context, "");
		                    hideBillingLoading();
                        } else {
		                    handleBillingResult(2, null);
	                    }
                    }
                } else {
	                handleBillingResult(2, null);
                    Analytics.logEvent("", "");
                }
            }

            else if(step == 2) {
                Analytics.logEvent("EDITOR_GPC", "");
                // The first Google account's name becomes the payload; without one, a random
                // 40-character string from transformString operation 4 is used instead.
                Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
                String accountEmail = "";
                if (accounts != null && accounts.length > 0) {
                    accountEmail = accounts[0].name;
                }
                if(TextUtils.isEmpty(accountEmail)) {
                    accountName = transformString("", 40, 5);
                } else {
                    accountName = accountEmail;
                }
                try {
                    // On success the purchase screen starts with request code 10; a missing
                    // BUY_INTENT is an error, and exceptions here only show a toast.
                    Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "", "inapp", accountName);
                    PendingIntent purchaseIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                    if (purchaseIntent == null) {
                        showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                    } else {
                        Analytics.logEvent("EDITOR_SI", "");
                        startIntentSenderForResult(purchaseIntent.getIntentSender(), 10, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
                    }
                } catch (Exception e) {
                    showToast("BUY_INTENT exception:" + e.getMessage());
                }
            } else if(step == 3) {
                Analytics.logEvent("EDITOR_CA", "");
                // Expects a non-null result intent; a null one throws outside the inner try and is
                // caught by the outer catch.
                String purchaseData = intent.getStringExtra("INAPP_PURCHASE_DATA");
                String signature = intent.getStringExtra("INAPP_DATA_SIGNATURE");

                try {
                    JSONObject purchase = new JSONObject(purchaseData);
                    // The purchase must be in state 0, carry a valid signature, a payload equal to
                    // accountName, the expected product id and a non-empty order id, checked in
                    // that order.
                    int purchaseStateNum = purchase.getInt("purchaseState");
                    if(purchaseStateNum != 0) {
                        showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                        return;
                    }
                    
                    boolean verify = verifySignature(billingKey, purchaseData, signature);
                    if(!verify) {
                        showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                        return;
                    } 

                    String developerUserEmail = purchase.getString("developerPayload");
                    if(!accountName.equals(developerUserEmail)) {
                        showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                        return;
                    }
                    String purchasedProduct = purchase.getString("productId");
                    if(!"".equals(purchasedProduct)) {
                        showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                        return;
                    }

                    String orderId = purchase.getString("orderId");
                    if(TextUtils.isEmpty(orderId)) {
                        showToast("Google In-app purchase error");
                        purchaseToken = null;
                        BillingPrefs.savePurchase(context, "");
                        showBillingLoading();
                        return;
                    }
                    // Expects at least two dot-separated segments; an order id without a dot
                    // throws here and only produces the exception toast.
                    String[] orderParts = orderId.split("\\.");
                    orderHash = transformString(orderParts[0] + "" + purchase.getString("developerPayload") + "" + orderParts[1], 7, 0);
                    purchaseToken = "";
	                BillingPrefs.savePurchase(context, "");
                    hideBillingLoading();
                    Analytics.logEvent("EDITOR_CSS","");
                } catch(Exception e) {
                    showToast("exception:" + e.getMessage());
                }
            }
        } catch(Exception error) {
            purchaseToken = null;
            error.getMessage();
        }
    }

    private boolean verifySignature(String publicKey, String data, String base64Signature) {
        // Any empty input returns false without verifying.
        boolean result = false;
        if(!TextUtils.isEmpty(data) && !TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(base64Signature)) {
            try {
                // the verification key is assembled from the encoded parts
                String ver = "";
                try {
                    // Each part is transformed with its shift by the operations of its keyTable
                    // row, applied last to first, and appended; an error here is swallowed and
                    // leaves the key built so far.
                    for(int i = 0; i < signatureParts.length; ++i) {
                        String part = signatureParts[i];
                        int shift = partTable[i][0];
                        int[] keys = keyTable[partTable[i][2]];
                        for(int j = 0; j < keys.length; ++j) {
                            part = transformString(part, shift, keys[keys.length-j-1]);
                        }
                        ver += part;
                    }
                } catch(Exception keyErr) {
                }
                // The joined string is Base64-decoded into an X.509 RSA public key, the data's
                // bytes in the platform default charset are verified against the decoded
                // signature, and any failure is logged and returns false.
                byte[] decodedKey = Base64Util.decode(ver);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey key = (PublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
                Signature signature = Signature.getInstance("");
                signature.initVerify(key);
                signature.update(data.getBytes());
                if (signature.verify(Base64Util.decode(base64Signature))) {
                    result = true;
                }
            } catch (Exception e) {
                Analytics.logEvent("EDITOR_PF", "exception", e.getMessage());
                String message = "" + e.getMessage();
            }
        }
        return result;
    }

    // operation 0: xor, 1: add, 2: subtract, 3: reverse, 4: random characters of the given length
    private static String transformString(String s, int amount, int operation) {
        // Character arithmetic wraps at 65536, so 'a' (97) XOR 7 gives 'f' (102) and 'a' + 1 gives
        // 'b'. Operation 4 ignores the input and builds amount random characters in the range 0 to
        // 65534; any other code returns s unchanged.
        int i = 0;
        if (operation == 0) {
            char[] chars = s.toCharArray();
            for (; i < chars.length; i++) {
                chars[i] ^= amount;
            }
            s = String.valueOf(chars);
        } else if (operation == 1) {
            char[] chars = s.toCharArray();
            for (; i < chars.length; i++) {
                chars[i] += amount;
            }
            s = String.valueOf(chars);
        } else if (operation == 2) {
            char[] chars = s.toCharArray();
            for (; i < chars.length; i++) {
                chars[i] -= amount;
            }
            s = String.valueOf(chars);
        } else if (operation == 3) {
            s = new StringBuilder(s).reverse().toString();
        } else if (operation == 4) {
            SecureRandom random = new SecureRandom();
            StringBuilder builder = new StringBuilder();
            for (; i < amount; i++) {
                builder.append((char) random.nextInt(65535));
            }
            s = builder.toString();
        }
        return s;
    }

	void showToast(String text) {
		// Long-duration toast used for billing and share errors.
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(this, text, duration);
		toast.show();
	}

	/**
     * Keyboard handling
     */

    final void hideMessage() {
        // Hides the message box; the back key does the same while it is showing.
        messageLayer.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, checked in order: ignored while loading, then it closes the
        // message, dismisses the guide, hides the bottom menu, cancels naming, or else asks before
        // going home. Other keys get the default handling.
        boolean ret;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK : {
                if(loadingLayer.getVisibility() == View.VISIBLE) {
                    ret = true;
                } else if(messageLayer.getVisibility() == View.VISIBLE) {
                    messageLayer.setVisibility(View.GONE);
                    ret = true;
                } else if(guideLayer.getVisibility() == View.VISIBLE) {
                    dismissGuide();
                    ret = true;
                } else if (guideBottom.getVisibility() == View.VISIBLE) {
                    hideBottomMenu();
                    ret = true;
                } else if(nameInputLayer.getVisibility() == View.VISIBLE) {
                    cancelNameInput();
                    ret = true;
                } else {
                    confirmGoHome();
                    ret = true;
                }
                break;
            }
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
}
