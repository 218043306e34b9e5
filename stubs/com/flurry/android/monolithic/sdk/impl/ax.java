// Stand-in for the ad SDK's class ax (custom view hider).
package com.flurry.android.monolithic.sdk.impl;

interface ax {
    void a();
}
