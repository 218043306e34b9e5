/*
 * Builds centered FrameLayout parameters for an ad space from the size rules inherited from aj.
 */
package com.flurry.android.monolithic.sdk.impl;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flurry.android.impl.ads.avro.protocol.v6.AdSpaceLayout;

final class ai
    extends aj {
    ai() {
        super((byte) 0);
    }

    @Override
    public final ViewGroup.LayoutParams a(AdSpaceLayout adSpaceLayout) {
        // Each dimension falls back to a fixed default when the layout gives zero.
        int width = b(adSpaceLayout);
        int height = c(adSpaceLayout);
        // 17 is Gravity.CENTER
        return new FrameLayout.LayoutParams(width, height, 17);
    }
}
