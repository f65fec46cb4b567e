package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

/**
 * Another channel the business can be reached on, given by its integration id and channel type.
 */
@Serializable
internal data class ChannelIntegration(
    val id: String,
    val type: String
)
