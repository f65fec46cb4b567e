package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

/**
 * The messaging app the channel key belongs to, with its settings. Both fields are required.
 */
@Serializable
internal data class AppDto(
    val id: String,
    val settings: AppSettingsDto
)
