/*
 * Serializable model pairing a client description with optional map metadata.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateConversationRequestDto(
    val client: ClientDto,
    val metadata: Map<String, @Contextual Any>? = null
)
