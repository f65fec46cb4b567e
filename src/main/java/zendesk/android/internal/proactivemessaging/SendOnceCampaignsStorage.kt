/*
 * Serializable wrapper holding a list of campaign ID strings, read and written through
 * kotlinx.serialization.
 */
package zendesk.android.internal.proactivemessaging

import kotlinx.serialization.Serializable

@Serializable
internal data class SendOnceCampaignsStorage(
    val campaignIds: List<String>
)
