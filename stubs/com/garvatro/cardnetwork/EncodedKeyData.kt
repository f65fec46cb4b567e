// Stand-in for the card service's RSA public key that the card SDK carries (EncodedKeyData; its data
// is not in the tree): the key of the stand-in card API (stubs/standin/CardApi.java), as the single
// block of Base64 text that ByteUtils.joinBytes reads.
package com.garvatro.cardnetwork

import java.util.Base64
import standin.CardApi

object EncodedKeyData {
    val bytes: List<List<Byte>>
        get() = listOf(Base64.getEncoder().encode(CardApi.servicePublicKey()).toList())
}
