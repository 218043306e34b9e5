/*
 * Extends FaceSelectActivity with its view and intent wiring. onCreate reads the intent extras,
 * runs the base onCreate while helper is the current notifier, and then inflates
 * activity_faceselect. Each setContentView overload fires helper, so onViewChanged looks up the
 * views, attaches click listeners and finally calls initFaceLayout. The three hint methods are
 * re-routed through mainHandler and the two sequences through BackgroundExecutor; the static
 * callSuper bridges give that queued work a way back into the base versions. setIntent re-reads
 * the extras so the fields follow the newest intent.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.ui.custom.SpotRemoveView;

import java.util.HashMap;

/**
 * Adds the wiring FaceSelectActivity needs: intent extras, view fields and click listeners. The
 * hint methods below are also overridden here so their work is posted to the main thread or to
 * BackgroundExecutor.
 */
public final class FaceSelectActivity_
		extends FaceSelectActivity
        implements HasViews, OnViewChangedListener {
	/**
	 * Collects the listeners registered while it is the current notifier. Each notifyViewChanged
	 * call on it then calls onViewChanged on this activity.
	 */
	private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
	public View findViewById(int id) { return super.findViewById(id); }
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread. Even when posted from
	 * the UI thread they wait in the queue until the current message ends, so the hint overrides
	 * return before the base work runs.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
    public final void onCreate(Bundle savedInstanceState) {
		{
			// replaceNotifier installs helper and returns the one it replaced, so
			// registerOnViewChangedListener(this) lands on helper. Restoring the previous notifier
			// afterwards leaves the static notifier as it was before this screen.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
			OnViewChangedNotifier.registerOnViewChangedListener(this);
			// Runs before super.onCreate, so the base onCreate already sees path, faceIndex,
			// fromSource, isMale and facePartRects.
			readIntentExtras();
			super.onCreate(savedInstanceState);
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		// Goes through the override below, which notifies helper; onViewChanged therefore runs as
		// soon as the layout exists.
		setContentView(R.layout.activity_faceselect);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The notification comes after super.setContentView so that findViewById in onViewChanged
		// finds the new views. All three overloads do this, so any content change re-binds the
		// fields and listeners.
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
	 * The runnables and tasks call back through these, so they reach the base methods rather
	 * than these overrides, which would post again.
	 */
	static void callSuperStartSpotHint(FaceSelectActivity_ activity) {
		activity.superStartSpotHint();
	}

	static void callSuperFadeOutHint(FaceSelectActivity_ activity) {
		activity.superFadeOutHint();
	}

	static void callSuperShowHint(FaceSelectActivity_ activity) {
		activity.superShowHint();
	}

	static void callSuperRunSpotHintSequence(FaceSelectActivity_ activity) {
		activity.superRunSpotHintSequence();
	}

	static void callSuperRunIntroSequence(FaceSelectActivity_ activity) {
		activity.superRunIntroSequence();
	}

	/**
	 * A super call can only be made from inside the subclass, so these private wrappers are what
	 * the static bridges above call.
	 */
	private void superStartSpotHint() {
		super.startSpotHint();
	}

	private void superFadeOutHint() {
		super.fadeOutHint();
	}

	private void superShowHint() {
		super.showHint();
	}

	private void superRunSpotHintSequence() {
		super.runSpotHintSequence();
	}

	private void superRunIntroSequence() {
		super.runIntroSequence();
	}

	public static FaceSelectBuilder createBuilder(Context context) {
		return new FaceSelectBuilder(context);
	}

		@Override
	public final void onViewChanged(HasViews host) {
		// Fields are filled before any listener or initFaceLayout needs them. An id missing from
		// the layout leaves its field null.
		auxLayout = (RelativeLayout) host.findViewById(R.id.spotRemoveButtonsLayout);
		spotView = (SpotRemoveView) host.findViewById(R.id.spotRemoveImageView);
		hintView = (ImageView) host.findViewById(R.id.guideEraser);
		rootLayout = (RelativeLayout) host.findViewById(R.id.bottomBarLayout);
		spotHintLayout = (RelativeLayout) host.findViewById(R.id.faceEraseGuideLayout);
		optionView4 = (ImageView) host.findViewById(R.id.faceSelectImageView4);
		spotPanel = (RelativeLayout) host.findViewById(R.id.spotRemoveLayout);
		optionView1 = (ImageView) host.findViewById(R.id.faceSelectImageView1);
		optionView3 = (ImageView) host.findViewById(R.id.faceSelectImageView3);
		previewContainer = (LinearLayout) host.findViewById(R.id.faceSelectLayout);
		optionView2 = (ImageView) host.findViewById(R.id.faceSelectImageView2);
		{
			// A listener is attached only when the view exists, so a missing id is skipped
			// silently. Some clickable ids here, such as faceSelectStart, have no matching field.
			View view = host.findViewById(R.id.faceSelectImageView4);
			if (view != null) {
				view.setOnClickListener(new FaceSelectImage4ClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.faceSelectImageView3);
			if (view != null) {
				view.setOnClickListener(new FaceSelectImage3ClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.guideEraser);
			if (view != null) {
				view.setOnClickListener(new FaceSelectGuideEraserClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.faceSelectImageView2);
			if (view != null) {
				view.setOnClickListener(new FaceSelectImage2ClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.faceSelectSpotRemove);
			if (view != null) {
				view.setOnClickListener(new FaceSelectSpotRemoveClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.faceSelectStart);
			if (view != null) {
				view.setOnClickListener(new FaceSelectStartClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.faceSelectBack);
			if (view != null) {
				view.setOnClickListener(new FaceSelectBackClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.faceSelectImageView1);
			if (view != null) {
				view.setOnClickListener(new FaceSelectImage1ClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.spotRemoveConfirm);
			if (view != null) {
				view.setOnClickListener(new FaceSelectSpotRemoveConfirmClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.spotRemoveUnDo);
			if (view != null) {
				view.setOnClickListener(new FaceSelectSpotRemoveUndoClickListener(this));
			}
		}
		{
			View view = host.findViewById(R.id.faceEraseGuide);
			if (view != null) {
				view.setOnClickListener(new FaceSelectEraseGuideClickListener(this));
			}
		}
		// Called last, so it sees every field and listener already in place.
		initFaceLayout();
	}

	private void readIntentExtras() {
		// getExtras returns null when the intent carries no extras; every field then keeps its
		// current value.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
						// Each key is checked on its own. A key that is absent leaves its field
						// unchanged, so after setIntent a value from an earlier intent survives if
						// the new one lacks that key.
						if (extras.containsKey("faceGuideMap")) {
				facePartRects = (HashMap) extras.getSerializable("faceGuideMap");
			}
						if (extras.containsKey("path")) {
				path = extras.getString("path");
			}
						if (extras.containsKey("faceKey")) {
				faceIndex = extras.getInt("faceKey");
			}
						if (extras.containsKey("fromSource")) {
				fromSource = extras.getInt("fromSource");
			}
						if (extras.containsKey("male")) {
				isMale = extras.getBoolean("male");
			}
		}
	}

	@Override
	public final void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Runs after super.setIntent, so getIntent inside readIntentExtras already returns
		// newIntent.
		readIntentExtras();
	}

		@Override
	public final void startSpotHint() {
		// Can be called from any thread. The base startSpotHint always runs later, on the main
		// thread.
		mainHandler.post(new StartSpotHintRunnable(this));
	}

		@Override
	public final void fadeOutHint() {
		mainHandler.post(new FadeOutHintRunnable(this));
	}

		@Override
	public final void showHint() {
		mainHandler.post(new ShowHintRunnable(this));
	}

		@Override
	public final void runSpotHintSequence() {
		// Hands the sequence to BackgroundExecutor instead of running it in the caller.
		BackgroundExecutor.execute(new SpotHintSequenceTask(this, "", ""));
	}

		@Override
	public final void runIntroSequence() {
		// The base runIntroSequence runs on a BackgroundExecutor thread rather than the caller's,
		// so this call returns at once.
		BackgroundExecutor.execute(new IntroSequenceTask(this, "", ""));
	}

}
