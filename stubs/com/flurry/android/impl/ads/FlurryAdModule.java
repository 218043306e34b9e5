// Stand-in for the ad SDK's class FlurryAdModule (ad module). Ads never fill.
package com.flurry.android.impl.ads;

public class FlurryAdModule {
}
