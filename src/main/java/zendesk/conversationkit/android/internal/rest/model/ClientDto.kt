package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * The client (this SDK install) a request comes from, and the integration it belongs to.
 */
@Serializable
internal data class ClientDto(
    val id: String,
    val integrationId: String
)
