/*
 * Pager adapter that shows one full-screen image page per EditRequest. instantiateItem builds a
 * new ImageView for the page. It loads the item's path both through the shared image loader and
 * through an ImageLoadTask, attaches a PageClickListener, and adds the view to the pager.
 * destroyItem removes the view again. The view itself is the page key, which isViewFromObject
 * checks by reference.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.c.ImageUrls;

import java.util.ArrayList;

public final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    private ArrayList<EditRequest> items;
    private Context context;
    /**
     * Holds whichever container was last passed to instantiateItem.
     */
    private ViewGroup container;
    private DisplayImageOptions displayOptions;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    GalleryViewActionListener listener;

    public ImagePagerAdapter(Context context, ArrayList<EditRequest> items, GalleryViewActionListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.displayOptions = new Builder()
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading()
                .build();
        this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // The page count follows the live list size.
        return items.size();
    }

    private View createPageView(ViewGroup container, int position) {
        this.container = container;
        EditRequest item = items.get(position);
        final ImageView view = new ImageView(context);
        imageLoader.displayImage(ImageUrls.toUri(item.imagePath), view, this.displayOptions);

        try {
            // Any exception thrown while starting the task is swallowed, so the page still gets
            // its click listener and is added.
            new ImageLoadTask(this, view).execute(item.imagePath);
        }
        catch (Exception ex) {
            // just ignore
        }
        view.setOnClickListener(new PageClickListener(this));
        // The page fills the pager in both directions.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

}
