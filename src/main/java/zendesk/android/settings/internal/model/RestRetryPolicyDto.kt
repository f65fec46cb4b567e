/*
 * Groups intervals, backoffMultiplier and maxRetries into one kotlinx-serializable object, keys
 * matching property names.
 */
package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class RestRetryPolicyDto(
    val intervals: RetryIntervalDto,
    val backoffMultiplier: Int,
    val maxRetries: Int
)
