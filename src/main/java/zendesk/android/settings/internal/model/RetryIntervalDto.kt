package zendesk.android.settings.internal.model

import kotlinx.serialization.Serializable

/**
 * Seconds between REST retries: the regular interval and the shorter aggressive one. Both required.
 */
@Serializable
internal data class RetryIntervalDto(
    val regular: Int,
    val aggressive: Int
)
