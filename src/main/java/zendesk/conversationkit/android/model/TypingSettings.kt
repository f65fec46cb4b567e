package zendesk.conversationkit.android.model

import kotlinx.serialization.Serializable

/**
 * Data class representing the typing settings.
 */
@Serializable
data class TypingSettings(
    val enabled: Boolean,
)
