// Stand-in for the ad SDK's banner view class an (banner holder for one ad space). Ads never fill.
package com.flurry.android.monolithic.sdk.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flurry.android.impl.ads.FlurryAdModule;

import java.util.concurrent.ScheduledExecutorService;

public class an extends RelativeLayout {
    private final String adSpace;
    final Runnable qE = new ao(this);

    an(FlurryAdModule module, Context context, String adSpace, ViewGroup viewGroup,
       ScheduledExecutorService executor) {
        super(context);
        this.adSpace = adSpace;
    }

    public String getAdSpace() {
        return adSpace;
    }

    // Ads never fill, so there is nothing to refresh.
    static boolean access$200(an banner) {
        return false;
    }

    static void access$400(an banner) {
    }
}
