/*
 * Each call returns a new RSA KeyPairGenerator already initialized for 2048-bit keys, never a
 * shared one.
 */
package com.garvatro.cardnetwork

import java.security.KeyPairGenerator

/** RSA 2048 KeyPairGenerator factory. */
internal object RsaKeyPairGeneratorFactory : () -> KeyPairGenerator {
    override fun invoke(): KeyPairGenerator {
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(2048)
        return generator
    }
}
