/*
 * Returns a new Gson JsonParser on every call, with no shared instance.
 */
package com.garvatro.cardnetwork

import com.google.gson.JsonParser

/** Json parser constructor factory. */
internal object JsonParserFactory : () -> JsonParser {
    override fun invoke(): JsonParser {
        return JsonParser()
    }
}
