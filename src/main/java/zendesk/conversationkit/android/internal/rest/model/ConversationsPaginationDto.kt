/*
 * Serializable pagination state with one flag telling whether more results follow.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

/**
 * If hasMore is absent from the input, it decodes as false.
 */
@Serializable
internal data class ConversationsPaginationDto(
    val hasMore: Boolean = false
)
