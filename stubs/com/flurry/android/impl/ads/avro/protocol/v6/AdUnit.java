// Stand-in for the ad SDK's class AdUnit (one ad unit).
package com.flurry.android.impl.ads.avro.protocol.v6;

public class AdUnit {
}
