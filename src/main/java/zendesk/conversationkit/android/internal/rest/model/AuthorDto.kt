package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * The author of a request: its role ("appUser" for the SDK's user) and, once known, the user's id.
 */
@Serializable
internal data class AuthorDto(
    val role: String,
    val appUserId: String? = null
)
