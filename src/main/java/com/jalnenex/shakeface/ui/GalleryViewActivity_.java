/*
 * Binds GalleryViewActivity to activity_galleryview. The extras facekey and initPosition are read
 * before the base onCreate, and setContentView fires onViewChanged. onViewChanged finds
 * bottomLayer, wires the share, delete and edit buttons, and then calls initPager. toggleBottomBar
 * is re-routed through mainHandler, so every caller, including the page listener, gets the
 * animation on the main thread after the current message ends. superToggleBottomBar is the way
 * back to the base version.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnenex.shakeface.R;

public final class GalleryViewActivity_
		extends GalleryViewActivity
        implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
	public View findViewById(int id) { return super.findViewById(id); }
	/**
	 * Main-looper handler. A runnable posted here waits for the current message even when it is
	 * posted from the UI thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
    public final void onCreate(Bundle savedInstanceState) {
		{
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
			OnViewChangedNotifier.registerOnViewChangedListener(this);
			// Runs before super.onCreate, so initPosition is already set when initPager later
			// reads it.
			readIntentExtras();
			super.onCreate(savedInstanceState);
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		setContentView(R.layout.activity_galleryview);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		helper.notifyViewChanged(this);
	}

		@Override
	public final void setContentView(
			android.view.View view,
			android.view.ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		helper.notifyViewChanged(this);
	}

		@Override
	public final void setContentView(android.view.View view) {
		super.setContentView(view);
		helper.notifyViewChanged(this);
	}

	/**
	 * ToggleBottomBarRunnable uses this to reach the base toggleBottomBar. Calling toggleBottomBar
	 * would only post another runnable.
	 */
	static void callSuperToggleBottomBar(GalleryViewActivity_ activity) {
		activity.superToggleBottomBar();
	}

	public static GalleryViewBuilder createBuilder(Context context) {
		return new GalleryViewBuilder(context);
	}

		@Override
	public final void onViewChanged(HasViews host) {
		// Assigned before initPager, whose listener can trigger toggleBottomBar, which animates
		// bottomLayer.
		bottomLayer = (RelativeLayout) host.findViewById(R.id.editBottomLayer);
		{
			View view = host.findViewById(R.id.sharePhotoButton);
			if (view != null) {
				view.setOnClickListener(new SharePhotoClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.deletePhotoButton);
			if (view != null) {
				view.setOnClickListener(new DeletePhotoClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.editPhotoButton);
			if (view != null) {
				view.setOnClickListener(new EditPhotoClickListener(this));
			}
		}
		// Called last, after bottomLayer and the button listeners are in place.
		initPager();
	}

	private void readIntentExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
						// The key is lowercase facekey, unlike faceKey on the face select screen.
						// Bundle keys are case-sensitive.
						if (extras.containsKey("facekey")) {
				faceKey = extras.getInt("facekey");
			}
						if (extras.containsKey("initPosition")) {
				// Left as it was (null at first) when the key is absent.
				initPosition = (Integer) extras.getSerializable("initPosition");
			}
		}
	}

	@Override
	public final void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Runs after super.setIntent, so getIntent returns newIntent. Keys absent from the new
		// intent keep their old values.
		readIntentExtras();
	}

		@Override
	public final void toggleBottomBar() {
		// bottomBarShown is read and flipped only when the runnable runs. Two quick calls both
		// queue and run in order, so the bar toggles twice.
		mainHandler.post(new ToggleBottomBarRunnable(this));
	}

	private void superToggleBottomBar() {
		// The super call is only possible inside the instance, so the static bridge above calls
		// this wrapper.
		super.toggleBottomBar();
	}

}
