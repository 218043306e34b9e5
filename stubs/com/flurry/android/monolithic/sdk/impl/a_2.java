// Stand-in for the ad SDK's class a_2 (marker argument of b's constructor).
package com.flurry.android.monolithic.sdk.impl;

public final class a_2 {
}
