package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * DTO used when sending a request containing activity information.
 */
@Serializable
internal data class ActivityDataDto(
    val type: String
)
