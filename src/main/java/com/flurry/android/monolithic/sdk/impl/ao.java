/*
 * Posts the holder's qE task onto the holder view, only when an.access$200 returns true.
 */
package com.flurry.android.monolithic.sdk.impl;

class ao implements Runnable {

    final an qG;

    ao(an bannerHolder) {
        qG = bannerHolder;
    }

    @Override
    public void run() {
        if (an.access$200(qG)) {
            qG.post(qG.qE);
        }
    }
}
