package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.c.ImageUrls;

import java.util.ArrayList;

/**
 * One full-size page per EditRequest, and each page is a plain ImageView.
 */
public final class ImagePagerAdapter extends android.support.v4.view.i {
    private ArrayList<EditRequest> items;
    private Context context;
    private ViewGroup container;
    private d_2 displayOptions;
    private com.b.a.b.f imageLoader;

    GalleryViewActionListener listener;

    public ImagePagerAdapter(Context context, ArrayList<EditRequest> items, GalleryViewActionListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.displayOptions = new e_2()
                .a(com.b.a.b.a.e.IN_SAMPLE_POWER_OF_2)
                .fj()
                .fk()
                .a(Bitmap.Config.RGB_565)
                .fi()
                .fl();
        this.imageLoader = com.b.a.b.f.fm();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private View createPageView(ViewGroup container, int position) {
        this.container = container;
        EditRequest item = items.get(position);
        final ImageView view = new ImageView(context);
        imageLoader.a(ImageUrls.toUri(item.imageUrl), view, this.displayOptions);

        // A failure to start the task is ignored. The page is still added and returned.
        try {
            new ImageLoadTask(this, view).execute(item.imageUrl);
        }
        catch (Exception ex) {
            // just ignore
        }
        view.setOnClickListener(new PageClickListener(this));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public void a(ViewGroup container, Object object) {
        // Removes the view that was created for that page.
        container.removeView((View) object);
    }

    @Override
    public boolean a(View view, Object object) {
        // True only for the same object, since the page key is the view itself.
        return view == object;
    }

}
