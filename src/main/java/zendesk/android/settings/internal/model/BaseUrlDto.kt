/*
 * Holds one android string, whose JSON key matches its property name.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class BaseUrlDto(val android: String)
