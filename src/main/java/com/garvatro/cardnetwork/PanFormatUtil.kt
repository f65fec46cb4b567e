package com.garvatro.cardnetwork

internal class PanFormatUtil {
    /** "1234567890123456" with " " gives "1234 5678 9012 3456"; a last group may be shorter. */
    fun format(pan: String, separator: String): String = pan.chunked(4).joinToString(separator)
}
