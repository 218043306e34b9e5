/*
 * Holds the shared sizing rules for ad space layout parameters: b and c pick each dimension, and
 * subclasses supply a to wrap the two sizes in a params object for their container.
 */
package com.flurry.android.monolithic.sdk.impl;

import android.view.ViewGroup;

import com.flurry.android.impl.ads.avro.protocol.v6.AdSpaceLayout;

abstract class aj
{
    private aj() {}

    // Lets the subclasses in this package reach the private constructor.
    aj(byte unused) {
        this();
    }

    /**
     * A nonzero b() value is converted by je.b through d; zero falls back to f, so a layout with 0
     * here gets -1 as its width.
     */
    public int b(AdSpaceLayout adSpaceLayout) {
        return (adSpaceLayout.b().intValue() != 0) ? this.d(adSpaceLayout) : this.f(adSpaceLayout);
    }

    public int c(AdSpaceLayout adSpaceLayout) {
        return (adSpaceLayout.c().intValue() != 0) ? this.e(adSpaceLayout) : this.g(adSpaceLayout);
    }

    public int d(AdSpaceLayout adSpaceLayout) {
        return je.b(adSpaceLayout.b().intValue());
    }

    public int e(AdSpaceLayout adSpaceLayout) {
        return je.b(adSpaceLayout.c().intValue());
    }

    public int f(AdSpaceLayout adSpaceLayout) {
        return -1;
    }

    public int g(AdSpaceLayout adSpaceLayout) {
        return -2;
    }

    public abstract ViewGroup.LayoutParams a(AdSpaceLayout adSpaceLayout);
}
