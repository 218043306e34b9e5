// Stand-in for the ad SDK's class AdSpaceLayout (ad-space size and gravity).
package com.flurry.android.impl.ads.avro.protocol.v6;

public class AdSpaceLayout {
    private final Integer width;
    private final Integer height;
    private final CharSequence fix;

    public AdSpaceLayout(Integer width, Integer height, CharSequence fix) {
        this.width = width;
        this.height = height;
        this.fix = fix;
    }

    public Integer b() {
        return width;
    }

    public Integer c() {
        return height;
    }

    public CharSequence f() {
        return fix;
    }
}
