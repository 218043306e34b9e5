// Stand-in for the ad SDK's class cg (ad-unit view). Ads never fill: it shows nothing.
package com.flurry.android.monolithic.sdk.impl;

import android.content.Context;

import com.flurry.android.impl.ads.FlurryAdModule;
import com.flurry.android.impl.ads.avro.protocol.v6.AdUnit;

final class cg implements cn {
    cg(Context context, FlurryAdModule flurryAdModule, m adContext, AdUnit adUnit) {
    }
}
