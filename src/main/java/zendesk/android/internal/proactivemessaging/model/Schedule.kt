package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.Serializable

/**
 * Represents the schedule object of the proactive message campaign configuration.
 */
@Serializable
internal data class Schedule(
    @Serializable(with = Frequency.FrequencySerializer::class)
    val frequency: Frequency
)
