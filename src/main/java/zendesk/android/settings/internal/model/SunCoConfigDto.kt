/*
 * Serializable configuration bundle in which every property is non-null except waitConfig, the
 * only one that may be null.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SunCoConfigDto(
    val app: AppDto,
    val baseUrl: BaseUrlDto,
    val integration: IntegrationDto,
    val restRetryPolicy: RestRetryPolicyDto,
    val integrations: List<ChannelIntegration>,
    val waitConfig: WaitConfigDto?
)
