/*
 * Serializable model with one required locale string, encoded under the key "locale".
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateAppUserLocaleDto(
    val locale: String
)
