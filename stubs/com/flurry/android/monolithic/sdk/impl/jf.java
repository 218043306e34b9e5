// Stand-in for the ad SDK's class jf (a callback).
package com.flurry.android.monolithic.sdk.impl;

abstract class jf {
    public abstract void a();
}
