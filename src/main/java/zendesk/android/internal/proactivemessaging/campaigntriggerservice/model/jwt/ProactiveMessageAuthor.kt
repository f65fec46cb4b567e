/*
 * Serializable model with a single display name string, which has no default and so must be
 * present when decoded.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt

import kotlinx.serialization.Serializable

@Serializable
internal data class ProactiveMessageAuthor(val displayName: String)
