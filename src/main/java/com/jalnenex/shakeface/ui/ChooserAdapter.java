/*
 * Backs the share chooser list by turning the given explicit intents into rows, each with a
 * resolved activity, a label and a lazily loaded icon, sorted by ResolveInfoComparator. getView
 * draws a row from its item, and intentForPosition builds the explicit intent to launch for a
 * chosen row. Intents that are null or resolve to no activity are dropped, so row positions need
 * not match positions in the input array.
 */
package com.jalnenex.shakeface.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenex.shakeface.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChooserAdapter extends BaseAdapter {

    final ChooserActivity activity;
    private final LayoutInflater inflater;
    private List<ChooserItem> items;
    private final Intent baseIntent;

    public ChooserAdapter(ChooserActivity activity, Context context, Intent intent, Intent[] initialIntents) {
        this.activity = activity;
        // Copied with its component cleared so it can serve as the fallback for items that carry
        // no intent of their own.
        baseIntent = new Intent(intent);
        baseIntent.setComponent(null);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        items = new ArrayList<ChooserItem>();
        if (initialIntents != null) {
            for (int i = 0; i < initialIntents.length; i++) {
                Intent targetIntent = initialIntents[i];
                if (targetIntent != null) {
                    // Only targets the package manager can resolve become rows.
                    ActivityInfo activityInfo = targetIntent.resolveActivityInfo(activity.getPackageManager(), 0);
                    if (activityInfo != null) {
                        ResolveInfo resolveInfo = new ResolveInfo();
                        resolveInfo.activityInfo = activityInfo;
                        // A LabeledIntent supplies its own source package, label and icon, so
                        // loadLabel and loadIcon take them from here instead of from the activity.
                        if (targetIntent instanceof LabeledIntent) {
                            LabeledIntent labeled = (LabeledIntent) targetIntent;
                            resolveInfo.resolvePackageName = labeled.getSourcePackage();
                            resolveInfo.labelRes = labeled.getLabelResource();
                            resolveInfo.nonLocalizedLabel = labeled.getNonLocalizedLabel();
                            resolveInfo.icon = labeled.getIconResource();
                        }

                        items.add(new ChooserItem(activity, resolveInfo, resolveInfo.loadLabel(activity.getPackageManager()), targetIntent));
                    }
                }
            }
        }

        // 리스트를 정렬한다
        if(items.size() > 1){
            // With zero or one row there is nothing to order, so the sort is skipped.
            Collections.sort(items, new ResolveInfoComparator(activity.packageManager));
        }
    }

    /**
     * Returns the ResolveInfo of the app at a position in the list.
     *
     * @param position The position of the app in the list.
     * @return A ResolveInfo object containing the information about the app.
     */
    public ResolveInfo getResolveInfo(int position) {
        return(items == null ? null : items.get(position).resolveInfo);
    }

    /**
     * Returns a specific Intent the user has selected.
     *
     * @param position The position of the app in the list.
     * @return An Intent object representing the app the user selected.
     */
    public Intent intentForPosition(int position) {

        if (items == null) return(null);
        ChooserItem item = items.get(position);
        // Starts from a copy of the item's own intent, or of the base intent when it has none,
        // then pins the component to the row's activity so the launch goes to exactly that target.
        Intent intent = new Intent(item.intent != null ? item.intent : baseIntent);
        ActivityInfo activityInfo = item.resolveInfo.activityInfo;
        intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName,   activityInfo.name));
        return(intent);
    }

    @Override
    public int getCount() {
        return(items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row; callers use getResolveInfo or
        // intentForPosition for row data.
        return(position);
    }

    @Override
    public long getItemId(int position) {
        return(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photosender_list_item, parent, false);
        }

        ChooserItem item = items.get(position);
        TextView textView = convertView.findViewById(R.id.text1);
        ImageView imageView = convertView.findViewById(R.id.icon);

        textView.setText(item.label);

        // The icon is loaded once per item and cached on it, so scrolling back to a row does not
        // reload it.
        if (item.icon == null) {
            item.icon = item.resolveInfo.loadIcon(activity.packageManager);
        }

        imageView.setImageDrawable(item.icon);

        return(convertView);
    }

}
