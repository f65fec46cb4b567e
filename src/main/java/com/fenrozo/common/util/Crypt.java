package com.fenrozo.common.util;

import android.text.TextUtils;

import com.fenrozo.common.ecdsa.AES256;

/**
 * Encrypts profile fields before they are stored (UserInfo), with the AES256 cipher.
 * Null and empty text pass through unchanged.
 */
public class Crypt {
    public static String encrypt(String text) {
        return TextUtils.isEmpty(text) ? text : AES256.AES256Encode(text);
    }

    /**
     * Throws on text that encrypt did not make.
     */
    public static String decrypt(String text) {
        return TextUtils.isEmpty(text) ? text : AES256.AES256Decode(text);
    }
}
