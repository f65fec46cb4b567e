package com.garvatro.cardnetwork

import java.util.regex.Pattern

internal object ExpiryYearPattern : () -> Pattern {
    /**
     * Compiles a new Pattern on each call. Exactly four digits are required, so two-digit years
     * are rejected.
     */
    override fun invoke(): Pattern {
        // value must start with 2-9 and end with two digits
        return Pattern.compile("^([2-9]\\d)\\d{2}$")
    }
}
