/*
 * Builds RelativeLayout parameters for an ad space and positions the child by turning a two-part
 * gravity string from the layout into RelativeLayout rules through the qC table.
 */
package com.flurry.android.monolithic.sdk.impl;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.flurry.android.impl.ads.avro.protocol.v6.AdSpaceLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class al
    extends aj {
    // Position codes mapped to RelativeLayout rule verbs.
    private static final Map<String, Integer> qC;

    static {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("b", Integer.valueOf(12));
        map.put("t", Integer.valueOf(10));
        map.put("m", Integer.valueOf(15));
        map.put("c", Integer.valueOf(14));
        map.put("l", Integer.valueOf(9));
        map.put("r", Integer.valueOf(11));
        qC = Collections.unmodifiableMap(map);
    }

    al() {
        super((byte) 0);
    }

    /**
     * Overrides the height default so that a zero height yields -1, the same default aj gives a
     * zero width.
     */
    @Override
    public final int g(AdSpaceLayout adSpaceLayout) {
        return -1;
    }

    @Override
    public final ViewGroup.LayoutParams a(AdSpaceLayout adSpaceLayout) {
        int width = b(adSpaceLayout);
        int height = c(adSpaceLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        String gravity = adSpaceLayout.f().toString();
        String[] split = gravity.split("-");
        // Only strings with exactly one dash are used: "t-l" adds two rules, "top" or "b-c-l" adds
        // none, and an unknown code such as "x" in "x-l" is skipped while "l" still applies.
        if (split.length == 2) {
            Integer ruleId = u(split[0]);
            if (ruleId != null) layoutParams.addRule(ruleId);
            ruleId = u(split[1]);
            if (ruleId != null) layoutParams.addRule(ruleId);
        }
        return layoutParams;
    }

    private static Integer u(String key) {
        return qC.get(key);
    }
}
