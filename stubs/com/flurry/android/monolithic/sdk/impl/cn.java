// Stand-in for the ad SDK's class cn (ad-unit view).
package com.flurry.android.monolithic.sdk.impl;

interface cn {
}
