/*
 * Reads the payload segment of a JWT by padding it to base64url length, decoding it with android
 * Base64, parsing it as JSON and checking the cko_cardholder_id and cko_single_use keys. Every
 * decoding or parsing failure is caught, printed and turned into false or null.
 */
package com.garvatro.cardnetwork

import android.util.Base64
import java.nio.charset.Charset
import kotlin.math.ceil
import org.json.JSONObject

internal object JwtUtils {

    internal fun isValidCardToken(jwt: String, singleUse: Boolean): Boolean {
        // Trailing empty segments are dropped, so a token ending in dots can fall under three
        // parts and be rejected.
        val parts = jwt.split(".").dropLastWhile(String::isEmpty).toTypedArray()
        if (parts.size >= 3) {
            try {
                val parsed = JSONObject(
                    String(
                        Base64.decode(
                            padBase64Url(parts[1]),
                            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                        ), Charset.defaultCharset()
                    )
                )
                return if (!parsed.has("cko_cardholder_id")) {
                    false
                } else if (singleUse) {
                    // getBoolean throws when the key is absent, and the catch turns that into
                    // false.
                    parsed.getBoolean("cko_single_use")
                } else {
                    true
                }
            } catch (ex: Exception) {
                println("Unable to decode jwt: $ex")
            }
        }
        return false
    }

    internal fun padBase64Url(partialBase64Url: String): String {
        // Rounds the length up to a multiple of four: length 10 gives 12 and adds two '='
        // characters, while length 8 adds none.
        val paddingNeeded = (ceil(partialBase64Url.length / 4.0) * 4).toInt()
        return partialBase64Url + "=".repeat(paddingNeeded - partialBase64Url.length)
    }

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    internal fun getCardholderId(jwt: String): String? {
        val parts = jwt.split(".").dropLastWhile(String::isEmpty).toTypedArray()
        if (parts.size >= 3) {
            try {
                val parsed = JSONObject(
                    String(
                        Base64.decode(
                            padBase64Url(parts[1]),
                            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                        ),
                        Charset.defaultCharset()
                    )
                )
                // A missing key throws, so the method returns null.
                return parsed.getString("cko_cardholder_id")
            } catch (ex: Exception) {
                println("Unable to decode jwt and get cardholderId: $ex")
            }
        }
        return null
    }
}
