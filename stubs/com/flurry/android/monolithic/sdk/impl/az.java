// Stand-in for the ad SDK's class az (web view URL loading handler).
package com.flurry.android.monolithic.sdk.impl;

public interface az {
}
