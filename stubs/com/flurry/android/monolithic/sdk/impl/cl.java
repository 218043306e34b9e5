// Stand-in for the ad SDK's class cl (banner listener).
package com.flurry.android.monolithic.sdk.impl;

public interface cl {
}
