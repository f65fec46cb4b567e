/*
 * Encrypts a parameter map in place, replacing each non-null value with the result of
 * AES256.AES256Encode; keys and null values stay as they are.
 */
package com.fenrozo.common.http.offchain.util;

import com.fenrozo.common.ecdsa.AES256;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EncryptHelper {
    public static void encryptParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        Set<String> keys = params.keySet();
        for (String k: keys){
            String v = params.get(k);
            if (v == null) {
                continue;
            }

            params.put(k, AES256.AES256Encode(v));
        }
    }
}
