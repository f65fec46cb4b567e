package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * The message part of a send request: its type ("text", ...) and, for text messages, the text.
 */
@Serializable
internal data class SendMessageDto(
    val type: String,
    val text: String? = null
)
