// Stand-in for the ad SDK's class ay (web view result).
package com.flurry.android.monolithic.sdk.impl;

public enum ay {
    WEB_RESULT_CLOSE,
    WEB_RESULT_BACK
}
