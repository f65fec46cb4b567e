package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * Data class representing a message of a conversation.
 */
@Serializable
data class Message(
    /**
     * The id of the message.
     */
    val id: String,

    /**
     * The id of the user or business member who wrote it.
     */
    val authorId: String,

    /**
     * The author's role: "appUser" for the user, "business" for the business.
     */
    val role: String,

    /**
     * The type of the message, e.g. "text".
     */
    val type: String,

    /**
     * The text of the message, if it has one.
     */
    val text: String? = null,

    /**
     * When the server received the message, in epoch seconds.
     */
    val received: Double,
)
