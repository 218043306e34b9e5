/*
 * Callback of type jf that triggers an.access$400 on its holder, but only while an.access$200
 * returns true for it.
 */
package com.flurry.android.monolithic.sdk.impl;

final class ap extends jf {
    final an qG;

    private ap(an bannerHolder) {
        qG = bannerHolder;
    }

    ap(an bannerHolder, byte unused) {
        this(bannerHolder);
    }

    @Override
    public final void a() {
        if (an.access$200(qG)) {
            an.access$400(qG);
        }
    }
}
