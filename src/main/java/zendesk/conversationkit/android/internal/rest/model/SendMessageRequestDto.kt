/*
 * Kotlinx-serializable pairing of an AuthorDto with the SendMessageDto it carries.
 */
package zendesk.conversationkit.android.internal.rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SendMessageRequestDto(
    val author: AuthorDto,
    val message: SendMessageDto,
)
