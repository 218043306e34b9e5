/*
 * Extends EditorActivity to bind the editor layout's views into its fields, attach click listeners
 * to its buttons, read the chosen face and the male flag from the launch intent, and route in-app
 * billing results. Setting the content view fires the notifier, which calls onViewChanged to do
 * the binding and then initEditor. The public overrides either post a task to a main-looper
 * Handler or hand one to BackgroundExecutor, so the work lands on the UI thread or off it whatever
 * thread the caller is on.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.ui.custom.MenuSlideView;

public final class EditorActivity_ extends EditorActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered during onCreate; setContentView calls notifyViewChanged on it,
   * and that call is what triggers onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
  public View findViewById(int id) { return super.findViewById(id); }
  /**
   * Bound to the main looper, so every task posted below runs on the UI thread even when the
   * caller is a background thread; post always queues, so even a UI-thread caller sees the effect
   * only after the current message finishes.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  public final void onCreate(Bundle savedInstanceState)
  {
    // View-change notifications go to this activity while the superclass initialises.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    // Registers with the notifier just installed, so this activity is the listener that
    // notifyViewChanged later reaches.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate so savedFace and isMale already hold the intent's
    // values while the base onCreate runs.
    readExtras();
    super.onCreate(savedInstanceState);
    // Restores whatever notifier was current before, so this activity's notifier does not stay
    // global after its own setup.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout last fires onViewChanged, so view fields are bound and initEditor runs
    // only after super.onCreate has returned.
    setContentView(R.layout.activity_editor);
  }

  public final void setContentView(int layoutResID)
  {
    // Each setContentView overload notifies after the base call, so a later content change rebinds
    // every view field, reattaches listeners and runs initEditor again.
    super.setContentView(layoutResID);
    this.onViewChangedNotifier.notifyViewChanged(this);
  }

  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier.notifyViewChanged(this);
  }

  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier.notifyViewChanged(this);
  }

  public static EditorBuilder builder(Context context)
  {
    return new EditorBuilder(context);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Each lookup is cast to the field's type: an id missing from the current layout leaves the
    // field null, while an id bound to a view of another type throws ClassCastException here.
    this.topMenuSlide = ((MenuSlideView)hasViews.findViewById(R.id.menu_slide));
    this.loadingText = ((TextView)hasViews.findViewById(R.id.loadingGlobalText));
    this.guideBottom = ((RelativeLayout)hasViews.findViewById(R.id.purchasePopupLayout));
    this.middleLayer = ((FrameLayout)hasViews.findViewById(R.id.layout_middle));
    this.toolIcons = ((LinearLayout)hasViews.findViewById(R.id.topmenu_item_container));
    this.randomPanel = hasViews.findViewById(R.id.vertical_arrow);
    this.topMenuSlideLayer = ((LinearLayout)hasViews.findViewById(R.id.layout_topmenu_slide));
    this.messageLayer = ((RelativeLayout)hasViews.findViewById(R.id.popup_msg));
    this.rootLayout = ((RelativeLayout)hasViews.findViewById(R.id.topmenu_item_container_layout));
    this.messageText = ((TextView)hasViews.findViewById(R.id.popup_title));
    this.topOverlay = hasViews.findViewById(R.id.layout_arrow);
    this.shareIcons = ((LinearLayout)hasViews.findViewById(R.id.shareLayerChoiser));
    this.shareBar = ((LinearLayout)hasViews.findViewById(R.id.shareLayer));
    this.nameInputLayer = ((RelativeLayout)hasViews.findViewById(R.id.popupSaveNameLayout));
    this.paperPanel = ((RelativeLayout)hasViews.findViewById(R.id.menu_paper));
    this.faceFrame = ((FrameLayout)hasViews.findViewById(R.id.layout_top));
    this.topMenuLayout = ((FrameLayout)hasViews.findViewById(R.id.layout_topmenu));
    this.colorPanel = ((RelativeLayout)hasViews.findViewById(R.id.menu_color));
    this.loadingLayer = ((RelativeLayout)hasViews.findViewById(R.id.loadingLayout));
    this.subPanel = ((RelativeLayout)hasViews.findViewById(R.id.menu_random));
    this.itemMenu = ((MenuSlideView)hasViews.findViewById(R.id.menu_slide_sub));
    this.loadingImage = ((ImageView)hasViews.findViewById(R.id.loadingGlobalImage));
    this.shareScroll = ((HorizontalScrollView)hasViews.findViewById(R.id.shareLayerContainer));
    this.bottomLayer = ((FrameLayout)hasViews.findViewById(R.id.layout_bottom));
    this.sharePanel = ((RelativeLayout)hasViews.findViewById(R.id.menu_saveorshare));
    this.paperMenu = ((MenuSlideView)hasViews.findViewById(R.id.menu_slide_color));
    this.nameEdit = ((EditText)hasViews.findViewById(R.id.saveNameInput));
    this.bottomMenuLayout = ((FrameLayout)hasViews.findViewById(R.id.layout_bottommenu));
    this.bottomPanel = ((RelativeLayout)hasViews.findViewById(R.id.topmenu_shake_layout));
    this.guideLayer = ((RelativeLayout)hasViews.findViewById(R.id.guidePopupLayout));
    // Listeners are attached only to views that exist, so a layout lacking a button leaves that
    // action unwired instead of failing; each listener is given this activity.
    View saveNameCancel = hasViews.findViewById(R.id.saveNameCancel);
    if (saveNameCancel != null)
      saveNameCancel.setOnClickListener(new SaveNameCancelClick(this));
    View randomBtnCancel = hasViews.findViewById(R.id.random_btn_cancel);
    if (randomBtnCancel != null)
      randomBtnCancel.setOnClickListener(new RandomCancelClick(this));
    View tocolor = hasViews.findViewById(R.id.tocolor);
    if (tocolor != null)
      tocolor.setOnClickListener(new ToColorClick(this));
    View saveorshare = hasViews.findViewById(R.id.saveorshare);
    if (saveorshare != null)
      saveorshare.setOnClickListener(new SaveOrShareClick(this));
    View guideCloseButton = hasViews.findViewById(R.id.guideCloseButton);
    if (guideCloseButton != null)
      guideCloseButton.setOnClickListener(new GuideCloseClick(this));
    View guideCancel = hasViews.findViewById(R.id.guideCancel);
    if (guideCancel != null)
      guideCancel.setOnClickListener(new GuideCancelClick(this));
    View tohome = hasViews.findViewById(R.id.tohome);
    if (tohome != null)
      tohome.setOnClickListener(new ToHomeClick(this));
    View popupCloseButton = hasViews.findViewById(R.id.popup_close_button);
    if (popupCloseButton != null)
      popupCloseButton.setOnClickListener(new PopupCloseClick(this));
    // popup_msg is also stored in messageLayer above, so the same view is both a field and a click
    // target.
    View popupMsg = hasViews.findViewById(R.id.popup_msg);
    if (popupMsg != null)
      popupMsg.setOnClickListener(new PopupMsgClick(this));
    View tosave = hasViews.findViewById(R.id.tosave);
    if (tosave != null)
      tosave.setOnClickListener(new ToSaveClick(this));
    View purchaseCloseButton = hasViews.findViewById(R.id.purchaseCloseButton);
    if (purchaseCloseButton != null)
      purchaseCloseButton.setOnClickListener(new PurchaseCloseClick(this));
    View topaper = hasViews.findViewById(R.id.topaper);
    if (topaper != null)
      topaper.setOnClickListener(new ToPaperClick(this));
    View topmenuShakePurchase = hasViews.findViewById(R.id.topmenu_shake_purchase);
    if (topmenuShakePurchase != null)
      topmenuShakePurchase.setOnClickListener(new PurchaseShakeClick(this));
    View torandom = hasViews.findViewById(R.id.torandom);
    if (torandom != null)
      torandom.setOnClickListener(new ToRandomClick(this));
    View purchaseCancel = hasViews.findViewById(R.id.purchaseCancel);
    if (purchaseCancel != null)
      purchaseCancel.setOnClickListener(new PurchaseCancelClick(this));
    View purchaseButton = hasViews.findViewById(R.id.purchaseButton);
    if (purchaseButton != null)
      purchaseButton.setOnClickListener(new PurchaseButtonClick(this));
    View topmenuOpenclose = hasViews.findViewById(R.id.topmenu_openclose);
    if (topmenuOpenclose != null)
      topmenuOpenclose.setOnClickListener(new OpenCloseClick(this));
    View saveNameOk = hasViews.findViewById(R.id.saveNameOk);
    if (saveNameOk != null)
      saveNameOk.setOnClickListener(new SaveNameOkClick(this));
    View topmenuShakeShakeit = hasViews.findViewById(R.id.topmenu_shake_shakeit);
    if (topmenuShakeShakeit != null)
      topmenuShakeShakeit.setOnClickListener(new ShakeItClick(this));
    View randomBtnOk = hasViews.findViewById(R.id.random_btn_ok);
    if (randomBtnOk != null)
      randomBtnOk.setOnClickListener(new RandomOkClick(this));
    // Runs last, after every field is bound and every listener set, so the base setup can rely on
    // them.
    initEditor();
  }

  /**
   * Each field is overwritten only when its key is present; with no extras or a missing key the
   * field keeps its current value, so isMale is unchanged when only selectedFace is sent. The
   * selectedFace value is cast to EditRequest, so another serializable type under that key throws
   * ClassCastException.
   */
  private void readExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("selectedFace"))
        this.savedFace = ((EditRequest)extras.getSerializable("selectedFace"));
      if (extras.containsKey("male"))
        this.isMale = extras.getBoolean("male");
    }
  }

  /**
   * Replacing the intent rereads the extras, so savedFace and isMale follow the new intent without
   * another onCreate.
   */
  public final void setIntent(Intent intent)
  {
    super.setIntent(intent);
    readExtras();
  }

  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Only request code 10 is handled here; every other request code returns after the base
    // handling.
    switch (paramInt1)
    {
    // In-app billing purchase result.
    case 10:
      // RESPONSE_CODE defaults to 0 when absent. Traced: result -1 with code 0 starts
      // handleBillingResult(3, ...) and logs EDITOR_RS; result -1 with code 1 falls through to the
      // toast and EDITOR_RE; result -1 with any other code, such as 7, only hides the bottom menu;
      // any other result code shows the toast.
      int i = paramIntent.getIntExtra("RESPONSE_CODE", 0);
      if (paramInt2 == -1)
      {
        if (i == 0)
        {
          // handleBillingResult only queues the work and returns, so the success event is logged
          // before the billing handling finishes.
          handleBillingResult(3, paramIntent);
          Analytics.logEvent("EDITOR_RS", "");
          return;
        }
        if (i != 1)
        {
          hideBottomMenu();
          return;
        }
      }
      // showToast is the posting override, so the message appears on the UI thread after
      // onActivityResult returns.
      showToast("Google In-app purchase finished abnormally.");
      Analytics.logEvent("EDITOR_RE", "");
      return;
    default:
      return;
    }
  }

  /**
   * Each of these overrides only posts a task carrying its arguments and returns, so its effect
   * happens later on the UI thread; callers cannot expect the view state to have changed when the
   * call returns.
   */
  public final void hideTopMenu(long delay)
  {
    this.uiHandler.post(new HideTopMenuTask(this, delay));
  }

  public final void showSaveDialog()
  {
    this.uiHandler.post(new ShowSaveDialogTask(this));
  }

  public final void showGuide()
  {
    this.uiHandler.post(new ShowGuideTask(this));
  }

  public final void hideBillingLoading()
  {
    this.uiHandler.post(new HideBillingLoadingTask(this));
  }

  public final void showTopMenu()
  {
    this.uiHandler.post(new ShowTopMenuTask(this));
  }

  public final void hideBottomLayers()
  {
    this.uiHandler.post(new HideBottomLayersTask(this));
  }

  public final void onSaveFinished()
  {
    this.uiHandler.post(new SaveFinishedTask(this));
  }

  public final void applyItem(EditorMenuItem item, int itemVal, Animation outAnimation, Animation inAnimation)
  {
    this.uiHandler.post(new ApplyItemTask(this, item, itemVal, outAnimation, inAnimation));
  }

  public final void showBottomPanel()
  {
    this.uiHandler.post(new ShowBottomPanelTask(this));
  }

  public final void showBillingLoading()
  {
    this.uiHandler.post(new ShowBillingLoadingTask(this));
  }

  public final void finishRandomize()
  {
    this.uiHandler.post(new FinishRandomizeTask(this));
  }

  public final void showToast(String text)
  {
    this.uiHandler.post(new ShowToastTask(this, text));
  }

  public final void hideBottomMenu()
  {
    this.uiHandler.post(new HideBottomMenuTask(this));
  }

  public final void shareFace(Uri uri, int shareIndex)
  {
    this.uiHandler.post(new ShareFaceTask(this, uri, shareIndex));
  }

  /**
   * These overrides instead queue a task on BackgroundExecutor and return at once, so their work
   * runs off the UI thread; view updates from that work belong on the UI thread, which the posting
   * methods above provide.
   */
  public final void checkGuide()
  {
    BackgroundExecutor.execute(new CheckGuideTask(this, "", ""));
  }

  public final void handleBillingResult(int paramInt, Intent paramIntent)
  {
    // onActivityResult calls this on the UI thread with step 3, which moves the billing handling
    // off that thread; unlike the other background calls here, it passes BILL rather than an empty
    // string as the third task argument.
    BackgroundExecutor.execute(new HandleBillingResultTask(this, "", "BILL", paramInt, paramIntent));
  }

  public final void saveTempShare(int shareIndex)
  {
    BackgroundExecutor.execute(new SaveTempShareTask(this, "", "", shareIndex));
  }

  public final void showBottomPanels()
  {
    BackgroundExecutor.execute(new ShowBottomPanelsTask(this, "", ""));
  }

  public final void randomizeAll()
  {
    BackgroundExecutor.execute(new RandomizeAllTask(this, "", ""));
  }

  public final void persistFace(boolean isOverwrite)
  {
    BackgroundExecutor.execute(new PersistFaceTask(this, "", "", isOverwrite));
  }

  /**
   * The tasks call these: each runs the base method of the override that posted the task. Calling
   * the override instead would post again and never reach the base behaviour.
   */
  void superHideTopMenu(long delay)
  {
    // A direct super call runs the base work synchronously on whatever thread invokes this method,
    // with no posting or queuing.
    super.hideTopMenu(delay);
  }

  void superShowSaveDialog()
  {
    super.showSaveDialog();
  }

  void superShowGuide()
  {
    super.showGuide();
  }

  void superHideBillingLoading()
  {
    super.hideBillingLoading();
  }

  void superShowTopMenu()
  {
    super.showTopMenu();
  }

  void superHideBottomLayers()
  {
    super.hideBottomLayers();
  }

  void superOnSaveFinished()
  {
    super.onSaveFinished();
  }

  void superApplyItem(EditorMenuItem item, int itemVal, Animation outAnimation, Animation inAnimation)
  {
    super.applyItem(item, itemVal, outAnimation, inAnimation);
  }

  void superShowBottomPanel()
  {
    super.showBottomPanel();
  }

  void superShowBillingLoading()
  {
    super.showBillingLoading();
  }

  void superFinishRandomize()
  {
    super.finishRandomize();
  }

  void superShowToast(String text)
  {
    super.showToast(text);
  }

  void superHideBottomMenu()
  {
    super.hideBottomMenu();
  }

  void superShareFace(Uri uri, int shareIndex)
  {
    super.shareFace(uri, shareIndex);
  }

  void superCheckGuide()
  {
    // Like the other bridges, this runs the base checkGuide on the calling thread, so invoking it
    // from the UI thread would do the guide check there.
    super.checkGuide();
  }

  void superHandleBillingResult(int step, Intent intent)
  {
    // step and intent pass straight through, so the base method sees the same step value, such as
    // 3 from onActivityResult, that the override received.
    super.handleBillingResult(step, intent);
  }

  void superSaveTempShare(int shareIndex)
  {
    super.saveTempShare(shareIndex);
  }

  void superShowBottomPanels()
  {
    super.showBottomPanels();
  }

  void superRandomizeAll()
  {
    super.randomizeAll();
  }

  void superPersistFace(boolean isOverwrite)
  {
    super.persistFace(isOverwrite);
  }
}
