package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

/**
 * The "settings" object of the settings response. Decoding fails when "sunCo" is absent.
 */
@Serializable
internal data class SettingsDto(
    val sunCo: SunCoConfigDto
)
