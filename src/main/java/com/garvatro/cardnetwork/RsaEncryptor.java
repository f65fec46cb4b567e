/*
 * Performs RSA operations with PKCS#1 padding. One method encrypts the Base64 form of a caller's
 * public key under the key loaded by the KeyHolder; the other decrypts a hex-encoded ciphertext
 * with a private key and parses the result into a JSON object. Both methods return null on any
 * exception, and the encrypt path also logs a secure-operations failure when a logger is given.
 * The JSON parser is created lazily and reused by all decrypt calls on one instance.
 */
package com.garvatro.cardnetwork;

import android.util.Base64;

import com.garvatro.cardnetwork.common.NetworkLogger;
import com.garvatro.cardnetwork.common.model.CardNetworkError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.Cipher;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.Charsets;

public final class RsaEncryptor {
    public final Lazy jsonParser$delegate;
    public final KeyHolder keyHolder;
    public static final Lazy defaultLazy$delegate = LazyKt.lazy(RsaKeyPairGeneratorFactory.INSTANCE);

    public RsaEncryptor(KeyHolder keyHolder) {
        this.keyHolder = keyHolder;
        this.jsonParser$delegate = LazyKt.lazy(JsonParserFactory.INSTANCE);
    }

    public final String encryptPublicKey(PublicKey publicKey, NetworkLogger logger) {
        String strEncodeToString;
        try {
            PublicKey encryptionKey = (PublicKey) this.keyHolder.publicKey$delegate.getValue();
            // A null key from the lazy loader means no encryption key could be built. This is
            // logged when a logger exists, and null is returned either way.
            if (encryptionKey == null) {
                if (logger == null) {
                    return null;
                }
                CardNetworkError secureOperationsFailure = CardNetworkError.SecureOperationsFailure.INSTANCE;
                Pair pairTo = TuplesKt.to("source", "Unable to create public key for secure operation");
                logger.log(secureOperationsFailure, MapsKt.mapOf(pairTo));
                return null;
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, encryptionKey);
            // Flag 2 is Base64.NO_WRAP, so the text has no line breaks. The US-ASCII bytes of this
            // text, not the raw key bytes, are what get encrypted, and any cipher failure, such as
            // input too long for the key, ends in the catch below.
            String base64PublicKey = Base64.encodeToString(publicKey.getEncoded(), 2);
            Charset charset = Charsets.US_ASCII;
            byte[] bytes = base64PublicKey.getBytes(charset);
            // The ciphertext is Base64-encoded again without wrapping, so the result is a
            // single-line string.
            strEncodeToString = Base64.encodeToString(cipher.doFinal(bytes), 2);
        } catch (Exception e) {
            if (logger == null) {
                return null;
            }
            CardNetworkError secureOperationsFailure2 = CardNetworkError.SecureOperationsFailure.INSTANCE;
            Pair pairTo2 = TuplesKt.to("source", "Unable to encrypt public key for secure operation");
            logger.log(secureOperationsFailure2, MapsKt.mapOf(pairTo2));
            strEncodeToString = null;
        }
        return strEncodeToString;
    }

    public final JsonObject decryptToJson(String transferKey, PrivateKey privateKey) {
        try {
            byte[] value = HexCodec.hexToBytes(transferKey);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            // Mode 2 is Cipher.DECRYPT_MODE. If hexToBytes returned null for malformed hex,
            // doFinal throws on the null input and the method returns null.
            cipher.init(2, privateKey);
            byte[] bytesDecrypted = cipher.doFinal(value);
            JsonParser jsonParser = (JsonParser) this.jsonParser$delegate.getValue();
            // The plaintext is read as US-ASCII and must parse to a JSON object; a JSON array or
            // primitive makes getAsJsonObject throw, which also yields null.
            return jsonParser.parse(new String(bytesDecrypted, Charsets.US_ASCII)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
