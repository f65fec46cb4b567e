package com.garvatro.cardnetwork

import java.util.regex.Pattern

internal object ExpiryMonthPattern : () -> Pattern {
    /**
     * Compiles a new Pattern on each call. "0", "00" and "13" are rejected.
     */
    override fun invoke(): Pattern {
        // accepts both single (ie 1, 2) and zero-padded values (ie, 01, 02) from 1 up to 12
        return Pattern.compile("^(0?[1-9]|1[012])$")
    }
}
