/*
 * Metadata map whose Any values are serialized by a contextual serializer looked up at runtime.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class MetadataDto(val metadata: Map<String, @Contextual Any>)
