package com.garvatro.cardnetwork

import java.util.regex.Pattern

internal object CardIdPattern : () -> Pattern {
    /**
     * Compiles a new Pattern on each call. A matching id is 30 characters long, and uppercase
     * letters are rejected.
     */
    override fun invoke(): Pattern {
        // "crd_" prefix followed by 26 lowercase letters or digits
        return Pattern.compile("^crd_[a-z0-9]{26}\$")
    }
}
