// Stand-in for the ad SDK's class co (ad-unit view factory).
package com.flurry.android.monolithic.sdk.impl;

import android.content.Context;

import com.flurry.android.impl.ads.FlurryAdModule;
import com.flurry.android.impl.ads.avro.protocol.v6.AdUnit;

interface co {
    cn a_(Context context, FlurryAdModule flurryAdModule, m adContext, AdUnit adUnit);
}
