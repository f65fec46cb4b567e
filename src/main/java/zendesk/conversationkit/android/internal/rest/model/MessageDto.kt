package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * A message as the server returns it. Only text may be absent; received is in epoch seconds.
 */
@Serializable
internal data class MessageDto(
    val id: String,
    val authorId: String,
    val role: String,
    val type: String,
    val text: String? = null,
    val received: Double
)
