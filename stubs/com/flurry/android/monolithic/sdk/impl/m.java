// Stand-in for the ad SDK's class m (ad context).
package com.flurry.android.monolithic.sdk.impl;

final class m {
}
