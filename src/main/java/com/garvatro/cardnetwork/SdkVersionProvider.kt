/*
 * Returns the fixed SDK name and version, as a new CardServiceVersion object on every call.
 */
package com.garvatro.cardnetwork

import com.garvatro.cardnetwork.common.model.CardServiceVersion

internal object SdkVersionProvider : () -> CardServiceVersion {
    override fun invoke(): CardServiceVersion {
        return CardServiceVersion("sian-android-sdk", "1.0.0")
    }
}
