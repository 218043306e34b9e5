/*
 * Factory of type co that builds a new cg for each request, passing the context, module, ad
 * context and ad unit straight through.
 */
package com.flurry.android.monolithic.sdk.impl;

import android.content.Context;

import com.flurry.android.impl.ads.FlurryAdModule;
import com.flurry.android.impl.ads.avro.protocol.v6.AdUnit;

final class bg
    implements co {
    private bg() {}

    bg(byte unused) {
        this();
    }

    @Override
    public final cn a_(Context context, FlurryAdModule flurryAdModule, m adContext,
                       AdUnit adUnit) {
        return new cg(context, flurryAdModule, adContext, adUnit);
    }
}
