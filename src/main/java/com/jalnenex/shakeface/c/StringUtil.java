/*
 * Null-tolerant string checks: two nulls count as equal, and null counts as empty.
 */
package com.jalnenex.shakeface.c;

public final class StringUtil {

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
