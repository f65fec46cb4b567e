/*
 * Serializable wrapper whose single settings field carries the decoded SettingsDto.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SettingsResponseDto(
    val settings: SettingsDto
)
