/*
 * Decodes standard Base64 text; Android throws IllegalArgumentException on bad padding.
 */
package com.jalnenex.shakeface.c;

import android.util.Base64;

public final class Base64Util {

    public static byte[] decode(String s) {
        return Base64.decode(s, Base64.DEFAULT);
    }
}
