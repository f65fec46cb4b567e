/*
 * Wraps one ClientDto in a serializable request body whose only JSON field is client.
 */
package zendesk.conversationkit.android.internal.rest.user.model

import kotlinx.serialization.Serializable
import zendesk.conversationkit.android.internal.rest.model.ClientDto

/**
 * The property name client becomes the JSON key when this body is serialized.
 */
@Serializable
internal data class LogoutRequestBody(
    val client: ClientDto
)
