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

/**
 * Activity subclass that binds views and click handlers from activity_editor, reads launch extras
 * and sends UI work to the main thread and other work to BackgroundExecutor.
 */
public final class EditorActivity_ extends EditorActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
  public View findViewById(int id) { return super.findViewById(id); }
  /**
   * Bound to the main looper whichever thread builds the activity, so every posted task runs on
   * the UI thread.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());

  public final void onCreate(Bundle paramBundle)
  {
    // View-change notifications go to this activity while the superclass initialises.
    OnViewChangedNotifier localLifecycleHelper = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate so savedFace and isMale are already set while the
    // superclass initialises.
    readExtras();
    super.onCreate(paramBundle);
    // Puts back the previous notifier so views built later elsewhere are not reported to this
    // activity.
    OnViewChangedNotifier.replaceNotifier(localLifecycleHelper);
    // This call runs onViewChanged, which binds every view field and then calls initEditor; the
    // fields stay null until it returns.
    setContentView(R.layout.activity_editor);
  }

  public final void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every setContentView overload notifies, so onViewChanged binds the fields again and calls
    // initEditor again after any content change.
    this.lifecycleHelper.notifyViewChanged(this);
  }

  public final void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  public final void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.lifecycleHelper.notifyViewChanged(this);
  }

  public static EditorBuilder builder(Context paramContext)
  {
    return new EditorBuilder(paramContext);
  }

  @Override
  public final void onViewChanged(HasViews paramViewHost)
  {
    // findViewById returns null for an id the current layout lacks, so any of these fields can be
    // null afterwards.
    this.topMenuSlide = ((MenuSlideView)paramViewHost.findViewById(R.id.menu_slide));
    this.loadingText = ((TextView)paramViewHost.findViewById(R.id.loadingGlobalText));
    this.guideBottom = ((RelativeLayout)paramViewHost.findViewById(R.id.purchasePopupLayout));
    this.middleLayer = ((FrameLayout)paramViewHost.findViewById(R.id.layout_middle));
    this.toolIcons = ((LinearLayout)paramViewHost.findViewById(R.id.topmenu_item_container));
    this.randomPanel = paramViewHost.findViewById(R.id.vertical_arrow);
    this.topMenuSlideLayer = ((LinearLayout)paramViewHost.findViewById(R.id.layout_topmenu_slide));
    this.messageLayer = ((RelativeLayout)paramViewHost.findViewById(R.id.popup_msg));
    this.rootLayout = ((RelativeLayout)paramViewHost.findViewById(R.id.topmenu_item_container_layout));
    this.messageText = ((TextView)paramViewHost.findViewById(R.id.popup_title));
    this.topOverlay = paramViewHost.findViewById(R.id.layout_arrow);
    this.shareIcons = ((LinearLayout)paramViewHost.findViewById(R.id.shareLayerChoiser));
    this.shareBar = ((LinearLayout)paramViewHost.findViewById(R.id.shareLayer));
    this.nameInputLayer = ((RelativeLayout)paramViewHost.findViewById(R.id.popupSaveNameLayout));
    this.paperPanel = ((RelativeLayout)paramViewHost.findViewById(R.id.menu_paper));
    this.faceFrame = ((FrameLayout)paramViewHost.findViewById(R.id.layout_top));
    this.topMenuLayout = ((FrameLayout)paramViewHost.findViewById(R.id.layout_topmenu));
    this.colorPanel = ((RelativeLayout)paramViewHost.findViewById(R.id.menu_color));
    this.loadingLayer = ((RelativeLayout)paramViewHost.findViewById(R.id.loadingLayout));
    this.subPanel = ((RelativeLayout)paramViewHost.findViewById(R.id.menu_random));
    this.itemMenu = ((MenuSlideView)paramViewHost.findViewById(R.id.menu_slide_sub));
    this.loadingImage = ((ImageView)paramViewHost.findViewById(R.id.loadingGlobalImage));
    this.shareScroll = ((HorizontalScrollView)paramViewHost.findViewById(R.id.shareLayerContainer));
    this.bottomLayer = ((FrameLayout)paramViewHost.findViewById(R.id.layout_bottom));
    this.sharePanel = ((RelativeLayout)paramViewHost.findViewById(R.id.menu_saveorshare));
    this.paperMenu = ((MenuSlideView)paramViewHost.findViewById(R.id.menu_slide_color));
    this.nameEdit = ((EditText)paramViewHost.findViewById(R.id.saveNameInput));
    this.bottomMenuLayout = ((FrameLayout)paramViewHost.findViewById(R.id.layout_bottommenu));
    this.bottomPanel = ((RelativeLayout)paramViewHost.findViewById(R.id.topmenu_shake_layout));
    this.guideLayer = ((RelativeLayout)paramViewHost.findViewById(R.id.guidePopupLayout));
    // Clickable views are optional: a missing id gets no listener and is skipped without error.
    View localView1 = paramViewHost.findViewById(R.id.saveNameCancel);
    if (localView1 != null)
      localView1.setOnClickListener(new SaveNameCancelClick(this));
    View localView2 = paramViewHost.findViewById(R.id.random_btn_cancel);
    if (localView2 != null)
      localView2.setOnClickListener(new RandomCancelClick(this));
    View localView3 = paramViewHost.findViewById(R.id.tocolor);
    if (localView3 != null)
      localView3.setOnClickListener(new ToColorClick(this));
    View localView4 = paramViewHost.findViewById(R.id.saveorshare);
    if (localView4 != null)
      localView4.setOnClickListener(new SaveOrShareClick(this));
    View localView5 = paramViewHost.findViewById(R.id.guideCloseButton);
    if (localView5 != null)
      localView5.setOnClickListener(new GuideCloseClick(this));
    View localView6 = paramViewHost.findViewById(R.id.guideCancel);
    if (localView6 != null)
      localView6.setOnClickListener(new GuideCancelClick(this));
    View localView7 = paramViewHost.findViewById(R.id.tohome);
    if (localView7 != null)
      localView7.setOnClickListener(new ToHomeClick(this));
    View localView8 = paramViewHost.findViewById(R.id.popup_close_button);
    if (localView8 != null)
      localView8.setOnClickListener(new PopupCloseClick(this));
    // popup_msg is bound as a field above and also gets its own click handler here.
    View localView9 = paramViewHost.findViewById(R.id.popup_msg);
    if (localView9 != null)
      localView9.setOnClickListener(new PopupMsgClick(this));
    View localView10 = paramViewHost.findViewById(R.id.tosave);
    if (localView10 != null)
      localView10.setOnClickListener(new ToSaveClick(this));
    View localView11 = paramViewHost.findViewById(R.id.purchaseCloseButton);
    if (localView11 != null)
      localView11.setOnClickListener(new PurchaseCloseClick(this));
    View localView12 = paramViewHost.findViewById(R.id.topaper);
    if (localView12 != null)
      localView12.setOnClickListener(new ToPaperClick(this));
    View localView13 = paramViewHost.findViewById(R.id.topmenu_shake_purchase);
    if (localView13 != null)
      localView13.setOnClickListener(new PurchaseShakeClick(this));
    View localView14 = paramViewHost.findViewById(R.id.torandom);
    if (localView14 != null)
      localView14.setOnClickListener(new ToRandomClick(this));
    View localView15 = paramViewHost.findViewById(R.id.purchaseCancel);
    if (localView15 != null)
      localView15.setOnClickListener(new PurchaseCancelClick(this));
    View localView16 = paramViewHost.findViewById(R.id.purchaseButton);
    if (localView16 != null)
      localView16.setOnClickListener(new PurchaseButtonClick(this));
    View localView17 = paramViewHost.findViewById(R.id.topmenu_openclose);
    if (localView17 != null)
      localView17.setOnClickListener(new OpenCloseClick(this));
    View localView18 = paramViewHost.findViewById(R.id.saveNameOk);
    if (localView18 != null)
      localView18.setOnClickListener(new SaveNameOkClick(this));
    View localView19 = paramViewHost.findViewById(R.id.topmenu_shake_shakeit);
    if (localView19 != null)
      localView19.setOnClickListener(new ShakeItClick(this));
    View localView20 = paramViewHost.findViewById(R.id.random_btn_ok);
    if (localView20 != null)
      localView20.setOnClickListener(new RandomOkClick(this));
    // Runs last, after every field and listener is set.
    initEditor();
  }

  private void readExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      // Keys are read only when present, so fields keep their current values for an absent key; a
      // selectedFace value that is not an EditRequest throws ClassCastException on the cast.
      if (localBundle.containsKey("selectedFace"))
        this.savedFace = ((EditRequest)localBundle.getSerializable("selectedFace"));
      if (localBundle.containsKey("male"))
        this.isMale = localBundle.getBoolean("male");
    }
  }

  public final void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    // Re-reads extras so a replacement intent updates savedFace and isMale.
    readExtras();
  }

  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    switch (paramInt1)
    {
    // In-app billing purchase result.
    case 10:
      // A missing RESPONSE_CODE extra reads as 0.
      int i = paramIntent.getIntExtra("RESPONSE_CODE", 0);
      // -1 is Activity.RESULT_OK. With that result, response 0 hands the data to
      // handleBillingResult with 3 and logs success; response 1 falls through to the error toast;
      // any other response only calls hideBottomMenu, with no toast and no log.
      if (paramInt2 == -1)
      {
        if (i == 0)
        {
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
      // Reached for every result other than RESULT_OK, and for response 1.
      showToast("Google In-app purchase finished abnormally.");
      Analytics.logEvent("EDITOR_RE", "");
      return;
    // Other request codes are left to the superclass call above.
    default:
      return;
    }
  }

  public final void hideTopMenu(long paramLong)
  {
    // These methods only post a task and return at once; the task runs later on the main thread,
    // even when called from it.
    this.uiHandler.post(new DelayedFaceTask(this, paramLong));
  }

  public final void showSaveDialog()
  {
    this.uiHandler.post(new HidePurchaseTask(this));
  }

  public final void showGuide()
  {
    this.uiHandler.post(new ShowLoadingTask(this));
  }

  public final void hideBillingLoading()
  {
    this.uiHandler.post(new HideLoadingTask(this));
  }

  public final void showTopMenu()
  {
    this.uiHandler.post(new ShowGuideTask(this));
  }

  public final void hideBottomLayers()
  {
    this.uiHandler.post(new HideGuideTask(this));
  }

  public final void onSaveFinished()
  {
    this.uiHandler.post(new ShowRandomTask(this));
  }

  public final void applyItem(EditorMenuItem paramFaceFeature, int paramInt, Animation paramAnimation1, Animation paramAnimation2)
  {
    this.uiHandler.post(new ShowAnimTask(this, paramFaceFeature, paramInt, paramAnimation1, paramAnimation2));
  }

  public final void showBottomPanel()
  {
    this.uiHandler.post(new NotifyTask(this));
  }

  public final void showBillingLoading()
  {
    this.uiHandler.post(new ShowSaveTask(this));
  }

  public final void finishRandomize()
  {
    this.uiHandler.post(new ShowColorTask(this));
  }

  public final void showToast(String paramString)
  {
    this.uiHandler.post(new ShowMessageTask(this, paramString));
  }

  public final void hideBottomMenu()
  {
    this.uiHandler.post(new ShowPurchaseErrorTask(this));
  }

  public final void shareFace(Uri paramUri, int paramInt)
  {
    this.uiHandler.post(new OpenUriTask(this, paramUri, paramInt));
  }

  public final void checkGuide()
  {
    // These methods hand a task to BackgroundExecutor and return at once; the work runs off the
    // main thread.
    BackgroundExecutor.execute(new PurchaseInitTask(this, "", ""));
  }

  public final void handleBillingResult(int paramInt, Intent paramIntent)
  {
    BackgroundExecutor.execute(new PurchaseResultTask(this, "", "BILL", paramInt, paramIntent));
  }

  public final void saveTempShare(int paramInt)
  {
    BackgroundExecutor.execute(new PurchaseFailTask(this, "", "", paramInt));
  }

  public final void showBottomPanels()
  {
    BackgroundExecutor.execute(new PurchaseRestoreTask(this, "", ""));
  }

  public final void randomizeAll()
  {
    BackgroundExecutor.execute(new PurchaseQueryTask(this, "", ""));
  }

  public final void persistFace(boolean paramBoolean)
  {
    BackgroundExecutor.execute(new SetShareTask(this, "", "", paramBoolean));
  }

  /**
   * The tasks call these: each runs the base method of the override that posted the task. Calling
   * the override instead would post again and never reach the base behaviour.
   */
  void superHideTopMenu(long delay)
  {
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

  void superApplyItem(EditorMenuItem item, int itemVal, Animation a1, Animation a2)
  {
    super.applyItem(item, itemVal, a1, a2);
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
    super.checkGuide();
  }

  void superHandleBillingResult(int step, Intent intent)
  {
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
