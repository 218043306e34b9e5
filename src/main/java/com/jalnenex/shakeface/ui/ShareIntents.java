/*
 * Shares one image Uri straight to a fixed target app picked by index, using three parallel tables
 * of package names, activity class names and icon resources that have to stay in the same order
 * and length. shareImageTo builds an ACTION_SEND intent for the chosen entry and reports whether
 * the activity could be started.
 */
package com.jalnenex.shakeface.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalnenex.shakeface.R;
import com.jalnenex.shakeface.c.Analytics;

public final class ShareIntents {

    // package name, flag
    final static String[][] shareTargets = {
            {"com.tencent.mm","0"},
            {"jp.naver.line.android","0"},
            {"com.kakao.talk","0"},

            {"com.qzone","0"},
            {"com.nhn.android.band","0"},
            {"com.kakao.story","0"},

            {"com.facebook.katana","1"},
            {"com.twitter.android","1"},
            {"com.instagram.android","1"},
            {"com.sina.weibo","1"}
    };
    /**
     * Activity class for the same index in shareTargets; only the explicit-component branch of
     * shareImageTo reads it.
     */
    final static String[] shareActivities = {
            "com.tencent.mm.ui.tools.ShareImgUI",
            "jp.naver.line.android.activity.selectchat.SelectChatActivity",
            "com.kakao.talk.activity.SplashActivity",
            "com.qzone.ui.operation.QZonePublishMoodActivity",
            "com.nhn.android.band.SplashActivity",
            "com.kakao.story.ui.activity.SplashActivity",
            "com.facebook.katana.activity.composer.ImplicitShareIntentHandler",
            "com.twitter.android.composer.TextFirstComposerActivity",
            "com.instagram.android.activity.UrlHandlerActivity",
            "com.sina.weibo.EditActivity"
    };
    /**
     * Row icon for the same index as shareTargets.
     */
    final static int[] shareIcons = {
            R.drawable.send_wechat,
            R.drawable.send_line,
            R.drawable.send_kakaotalk,

            R.drawable.send_qzone,
            R.drawable.send_band,
            R.drawable.send_kakaostory,

            R.drawable.send_facebook,
            R.drawable.send_twitter,
            R.drawable.send_instagram,
            R.drawable.send_sinaweibo
    };

    /**
     * index has to lie in 0..9, the table length. Returns false when startActivity throws, for
     * example when the target is not installed; a failure while logging analytics is swallowed and
     * does not change the result.
     */
    static boolean shareImageTo(Context context, final Activity activity, final Uri uri, int index){
        boolean successfullyStarted = true;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // A package name holding the marker substring after its first character, which is the
        // entry at index 8, is addressed by package only and gets no text; every other entry gets
        // the default message and an explicit component.
        if(shareTargets[index][0].indexOf("instagram") >0) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setPackage(shareTargets[index][0]);
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_message_default));
            String packageName = shareTargets[index][0];
            String className = shareActivities[index];
            intent.setComponent(new ComponentName(packageName, className));
        }
        try{
            activity.startActivity(intent);
        }catch( Exception e ){
            return false;
        }
        try {
            Analytics.logEvent("EDITOR_SHARE_FACE","");
        }catch(Exception e){}
        return successfullyStarted;
    }

}
