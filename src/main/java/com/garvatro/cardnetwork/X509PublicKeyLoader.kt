package com.garvatro.cardnetwork

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

/** Loads the X.509 RSA public key; returns null if it cannot be built. */
internal object X509PublicKeyLoader : () -> PublicKey? {
    override fun invoke(): PublicKey? {
        return try {
            // The stored key is decoded twice, first by ByteUtils and then as Base64 without
            // wrapping, before X.509 parsing.
            val decoded = Base64.decode(ByteUtils.joinBytes(EncodedKeyData.bytes), Base64.NO_WRAP)
            (KeyHolder.`sharedLazy$delegate`.value as KeyFactory).generatePublic(X509EncodedKeySpec(decoded))
        } catch (_: Exception) {
            // Any decode or key-spec failure yields null, so callers must handle a missing key.
            null
        }
    }
}
