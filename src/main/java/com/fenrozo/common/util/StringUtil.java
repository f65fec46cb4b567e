package com.fenrozo.common.util;

public class StringUtil {
    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}
