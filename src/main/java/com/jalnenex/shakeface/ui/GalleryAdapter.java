/*
 * Adapter that lays out EditRequest items three per list row, each row holding three square
 * thumbnail cells with name labels. getCount reports rows, and getView maps row r and column i to
 * item r*3+i. It fills each cell from the item's name and imagePath through the shared Universal
 * Image Loader instance, and blanks and disables cells past the end. A click on a filled cell goes
 * to a GalleryThumbClickListener, which after its animation reports to the GalleryItemListener
 * kept in listener. getView compares against the count captured at construction, while getCount
 * reads the live list size.
 */
package com.jalnenex.shakeface.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.jalnenex.shakeface.AppConfig;
import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.data.model.EditRequest;
import com.jalnenex.shakeface.c.DimenUtil;
import com.jalnenex.shakeface.c.ImageUrls;
import com.jalnenex.shakeface.c.StringUtil;
import com.jalnenex.shakeface.ui.custom.BorderImageView;

import java.util.List;

public final class GalleryAdapter
        extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * layout is the row resource, imageSize the square cell edge in pixels computed once, and
     * itemCount the number of items seen at construction.
     */
    private int layout, imageSize, itemCount = 0;
    private DisplayImageOptions displayOptions;
    private Context context;
    /**
     * Package-visible; the thumbnail animation listener reaches it through
     * GalleryThumbClickListener.adapter to report the selection.
     */
    GalleryItemListener listener;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    protected List<EditRequest> items;
    public GalleryAdapter(Context context, List<EditRequest> items, GalleryItemListener onClickListener)
    {
        this.context = context;
        this.listener = onClickListener;
        this.layout = R.layout.gallery_list_item_3column;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        // Width not available to images: two outer margins of 6dp plus four gaps of 3dp, 24dp in
        // all.
        int usedSpace = DimenUtil.dpToPx(USED_MARGIN_OUTSIDE) * 2 + DimenUtil.dpToPx(USED_MARGIN_BETWEEN) * 4;
        // The three squares share the screen width. At 3px per dp, 1080px gives (1080-72)/3 =
        // 336px.
        this.imageSize = (AppConfig.screenWidth - usedSpace)/ITEMS_PER_ROW_LIST;
        // getView fills only cells whose index is below this snapshot; a null list counts as zero.
        this.itemCount = this.items != null ? this.items.size() : 0;
        // Images are sampled down by powers of two, cached in memory and on disk, and decoded as
        // RGB_565. The view is reset before loading so a recycled cell does not keep its previous
        // picture while the new one loads.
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
        // Ceiling division into rows: 7 items give 7/3 = 2, plus 1 for the remainder, so 3 rows; 6
        // items give 2 rows; 0 items give 0.
        int ret = items.size() / ITEMS_PER_ROW_LIST;
        if (items.size() % ITEMS_PER_ROW_LIST != 0) {
            ret++;
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, not an item id.
        return position;
    }

    /**
     * Forces the cell to a square of imageSize. It relies on the view already having layout
     * params, which inflating the row with a parent provides.
     */
    private void applyImageSize(ImageView img) {
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        img.setLayoutParams(params);
    }

    @Override
    public View getView(int rowPosition, View convertView, ViewGroup parent)
    {
        GalleryViewHolder holder;
        // A new row is inflated without attaching it, because the list adds it itself. Its cells
        // are looked up and sized once, and the holder is stored in the tag so recycled rows skip
        // this work.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);

            holder = new GalleryViewHolder();
            holder.image1 = (BorderImageView) convertView.findViewById(R.id.image1);
            holder.image2 = (BorderImageView) convertView.findViewById(R.id.image2);
            holder.image3 = (BorderImageView) convertView.findViewById(R.id.image3);

            holder.text1 = (TextView) convertView.findViewById(R.id.text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.text2);
            holder.text3 = (TextView) convertView.findViewById(R.id.text3);

            applyImageSize(holder.image1);
            applyImageSize(holder.image2);
            applyImageSize(holder.image3);

            convertView.setTag(holder);
        }
        else {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        // Clears the recycled row before refilling it, so it does not briefly show another row's
        // images or names.
        holder.image1.setImageDrawable(null);
        holder.image2.setImageDrawable(null);
        holder.image3.setImageDrawable(null);
        holder.text1.setText("");
        holder.text2.setText("");
        holder.text3.setText("");
        convertView.invalidate();

        for (int i = 0; i < ITEMS_PER_ROW_LIST; i++) {
            // Absolute item index for this cell: row 2, column 1 is item 7.
            final int columnPosition = rowPosition * ITEMS_PER_ROW_LIST + i;

            BorderImageView imageView = null;
            TextView nameText = null;
            // Picks the image and label views for column i; the holder is pointed at the same
            // views.
            switch (i) {
                case 0: imageView = (BorderImageView) convertView.findViewById(R.id.image1);
                    nameText = (TextView) convertView.findViewById(R.id.text1);
                    holder.image1 = imageView;
                    holder.text1 = nameText;
                    break;
                case 1: imageView = (BorderImageView) convertView.findViewById(R.id.image2);
                    nameText = (TextView) convertView.findViewById(R.id.text2);
                    holder.image2 = imageView;
                    holder.text2 = nameText;
                    break;
                case 2: imageView = (BorderImageView) convertView.findViewById(R.id.image3);
                    nameText = (TextView) convertView.findViewById(R.id.text3);
                    holder.image3 = imageView;
                    holder.text3 = nameText;
                    break;
            }

            // Cells beyond the last item are blanked. With 7 items, row 2 holds indexes 6, 7 and
            // 8, so columns 1 and 2 are empty.
            if (columnPosition < itemCount) {
                nameText.setText(null);
                imageView.setImageBitmap(null);
                // Click and border are turned back on at each bind, because a recycled cell may
                // have been an empty one last time.
                imageView.setClickable(true);
                imageView.setDrawBorder(true);
                EditRequest item = items.get(columnPosition);
                if (!StringUtil.isEmpty(item.name)) {
                    nameText.setText(item.name);
                }
                if (item != null && item.imagePath != null) {
                    // Loads asynchronously from the URI built by ImageUrls.toUri. Without a path
                    // the cell stays cleared.
                    imageLoader.displayImage(ImageUrls.toUri(item.imagePath), imageView, displayOptions);
                }
                // A new listener is made at each bind so it carries this cell's current item and
                // absolute index.
                imageView.setOnClickListener(new GalleryThumbClickListener(this, item, columnPosition));
            }
            else {
                nameText.setText(null);
                imageView.setSelected(false);
                imageView.setClickable(false);
                imageView.setDrawBorder(false);
                imageView.setOnClickListener(null);
                imageView.setOnLongClickListener(null);
                imageView.setImageResource(R.drawable.transparent);
            }
        }
        return convertView;
    }

    /**
     * Must match the three cells in the row layout and the three cases of the switch in getView.
     */
    private static final int ITEMS_PER_ROW_LIST = 3;
    private static final int USED_MARGIN_OUTSIDE = 6;
    private static final int USED_MARGIN_BETWEEN = 3;

}
