/*
 * A new Pattern is compiled on every call, so callers should keep the result.
 */
package com.garvatro.cardnetwork

import java.util.regex.Pattern

internal object FourDigitPattern : () -> Pattern {
    override fun invoke(): Pattern {
        // 4 digits only
        return Pattern.compile("^\\d{4}\$")
    }
}
