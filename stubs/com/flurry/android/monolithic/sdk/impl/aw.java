// Stand-in for the ad SDK's class aw (web view full-screen transition handler).
package com.flurry.android.monolithic.sdk.impl;

public interface aw {
}
