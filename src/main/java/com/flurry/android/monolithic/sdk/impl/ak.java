/*
 * Builds LinearLayout parameters for an ad space, taking width and height from the sizing rules in
 * aj without adding gravity or weight.
 */
package com.flurry.android.monolithic.sdk.impl;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flurry.android.impl.ads.avro.protocol.v6.AdSpaceLayout;

final class ak
    extends aj {
    ak() {
        super((byte) 0);
    }

    @Override
    public final ViewGroup.LayoutParams a(AdSpaceLayout adSpaceLayout) {
        int width = b(adSpaceLayout);
        int height = c(adSpaceLayout);
        return new LinearLayout.LayoutParams(width, height);
    }
}
