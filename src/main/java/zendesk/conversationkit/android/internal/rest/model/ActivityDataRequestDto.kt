package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * Used to serialise a request containing activity information.
 */
@Serializable
internal data class ActivityDataRequestDto(
    val author: AuthorDto,
    val activity: ActivityDataDto
)
