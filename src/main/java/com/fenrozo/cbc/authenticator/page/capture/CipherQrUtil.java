/*
 * Checks scanned QR text of the form "CipherKey_" + token + "_1", "_2" or "_3", and extracts the
 * token between the prefix and the suffix.
 */
package com.fenrozo.cbc.authenticator.page.capture;

import android.text.TextUtils;

public class CipherQrUtil {
    private static final String PREFIX = "CipherKey_";

    public static boolean isAvailable(String qr) {
        if (TextUtils.isEmpty(qr)) {
            // 空字符串
            return false;
        }

        // The minimum length of prefix plus two characters lets "CipherKey__1" pass, and that
        // input yields an empty token.
        if (!qr.startsWith(PREFIX) || qr.length() < PREFIX.length() + 2) {
            return false;
        }

        return qr.endsWith("_1") || qr.endsWith("_2") || qr.endsWith("_3");
    }

    public static String getQrToken(String qr) {
        if (!isAvailable(qr)) {
            return null;
        }

        // 去掉前缀和两位后缀
        String spar = qr.substring(PREFIX.length());
        // Example: "CipherKey_abc_2" becomes "abc_2" and then "abc"; the suffix digit is dropped.
        return spar.substring(0, spar.length() - 2);
    }
}
