package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What fires a proactive message campaign: the page (screen) loading, or the user staying on it for
 * the [Trigger.duration].
 */
@Serializable
internal enum class TriggerType {
    @SerialName("load")
    LOAD,

    @SerialName("timeOnPage")
    TIME_ON_PAGE,
}
