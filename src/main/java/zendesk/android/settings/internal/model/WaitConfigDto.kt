package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

/**
 * How many seconds the SDK waits for a reply before telling the user to expect a delay.
 */
@Serializable
internal data class WaitConfigDto(
    val timeout: Int
)
