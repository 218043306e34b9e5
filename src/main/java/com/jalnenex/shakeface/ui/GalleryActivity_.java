/*
 * Binds GalleryActivity to activity_gallery. onCreate registers this activity on helper around the
 * base onCreate, then setContentView triggers onViewChanged. That fills emptyView and galleryList,
 * hooks the close button, and calls initView. Because loadGallery uses both fields, initView has
 * to stay after the two lookups.
 */
package com.jalnenex.shakeface.ui;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.ui.custom.BounceListView;

public final class GalleryActivity_
		extends GalleryActivity
        implements HasViews, OnViewChangedListener {
	private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
	public View findViewById(int id) { return super.findViewById(id); }

	@Override
    public final void onCreate(Bundle savedInstanceState) {
		{
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
			// Registered while helper is current, so later setContentView notifications reach this
			// activity's onViewChanged.
			OnViewChangedNotifier.registerOnViewChangedListener(this);
			super.onCreate(savedInstanceState);
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		setContentView(R.layout.activity_gallery);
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

	public static GalleryBuilder createBuilder(Context context) {
		return new GalleryBuilder(context);
	}

		@Override
	public final void onViewChanged(HasViews host) {
		emptyView = (RelativeLayout) host.findViewById(R.id.empyGallery);
		galleryList = (BounceListView) host.findViewById(R.id.galleryGrid);
		{
			View view = host.findViewById(R.id.closeGallery);
			if (view != null) {
				// Attached only if closeGallery exists in the layout.
				view.setOnClickListener(new CloseGalleryClickListener(this));
			}
		}
		// Called last because it leads to loadGallery, which uses emptyView and galleryList.
		initView();
	}

}
