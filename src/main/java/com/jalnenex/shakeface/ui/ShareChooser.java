/*
 * Builds one explicit share intent per activity that can receive the images and opens the app's
 * own chooser screen with them. A generic intent from createShareIntent is used only to query
 * matching activities; each match gets a fresh intent carrying the default message, the image Uris
 * and its own component. Nothing happens, including the analytics event, when the list is empty or
 * no activity matches.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.c.Analytics;
import com.jalnenex.shakeface.c.ImageUrls;

import java.util.ArrayList;
import java.util.List;

public final class ShareChooser {
    public static void shareImages(Context context,
                                   final Activity activity,
                                   final List<String> imageUrls) {

        // 사진 개수에 따라 intent 를 다르게 만든다
        int numberOfImages = imageUrls.size();
        // Returning here on an empty list keeps createShareIntent from being reached with a count
        // of zero, for which it sets no action.
        if (numberOfImages == 0) return;

        // 기본 공유 intent 만들기.. 이걸로 queryIntent를 날린다..
        Intent intent = createShareIntent(numberOfImages);

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> resInfos = packageManager.queryIntentActivities(intent, 0);
        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                Intent targetedShareIntent = createShareIntent(numberOfImages);
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_message_default));

                // 이미지 넣기...
                if (imageUrls.size() > 1) {
                    // Several images go out as a Uri list for ACTION_SEND_MULTIPLE; for example
                    // three urls become a three-element EXTRA_STREAM list, while a single url is
                    // sent as one Uri.
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    for (String imageUrl : imageUrls) uris.add(Uri.parse(ImageUrls.toUri(imageUrl)));
                    targetedShareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                } else if (imageUrls.size() == 1) {
                    targetedShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(ImageUrls.toUri(imageUrls.get(0))));
                }
                targetedShareIntent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));

                targetedShareIntents.add(targetedShareIntent);
            }

            // "chooser" activity 열기
            Intent chooserIntent = new Intent(activity, ChooserActivity_.class);
            // The targeted intents travel to the chooser screen as a Parcelable array under
            // EXTRA_INITIAL_INTENTS.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            activity.startActivity(chooserIntent);
            activity.overridePendingTransition(R.anim.menu_slide_in_right, R.anim.fade_out);

            Analytics.logEvent("EDITOR_SHARE_FACE","");
        }
    }

    /**
     * Callers pass at least one; a count above one selects ACTION_SEND_MULTIPLE and exactly one
     * selects ACTION_SEND.
     */
    private static Intent createShareIntent(int numberOfImages) {
        Intent intent = null;
        if(numberOfImages > 1) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        } else if(numberOfImages == 1) {
            intent = new Intent(Intent.ACTION_SEND);
        }
        intent.setType("image/*");
        return(intent);
    }

}
