/*
 * Holds a proactive message's text as a kotlinx.serialization serializable value.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt

import kotlinx.serialization.Serializable

@Serializable
internal data class ProactiveMessageContent(val text: String)
