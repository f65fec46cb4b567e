package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

/**
 * The SDK integration the channel key belongs to; its id is required.
 */
@Serializable
internal data class IntegrationDto(
    val id: String
)
