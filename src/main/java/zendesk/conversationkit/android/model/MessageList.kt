package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * Data class representing a paged list of [Message], including info on whether there are more
 * pages.
 */
@Serializable
data class MessageList(
    /**
     * The list of messages that are contained in this result page.
     */
    val messages: List<Message>,

    /**
     * Whether there are older results contained in earlier pages.
     */
    val hasPrevious: Boolean?,

    /**
     * Whether there are newer results contained in later pages.
     */
    val hasNext: Boolean?,
)
