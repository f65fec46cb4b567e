/*
 * Serializable model carrying one required message identifier string as "messageId".
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
data class UploadFileResponseDto(
    val messageId: String
)
