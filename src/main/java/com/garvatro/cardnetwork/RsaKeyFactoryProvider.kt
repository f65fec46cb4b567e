/*
 * Creates a new RSA KeyFactory on each call, typed as Any, so callers must cast it.
 */
package com.garvatro.cardnetwork

import java.security.KeyFactory

/** RSA KeyFactory lazy initializer. */
internal object RsaKeyFactoryProvider : () -> Any {
    override fun invoke(): Any {
        return KeyFactory.getInstance("RSA")
    }
}
