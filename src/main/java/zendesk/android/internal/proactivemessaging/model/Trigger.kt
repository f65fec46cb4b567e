package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable

/**
 * Represents the trigger object of the proactive message campaign configuration.
 */
@Serializable
internal data class Trigger(
    val type: TriggerType,
    val duration: Int? = null
)
