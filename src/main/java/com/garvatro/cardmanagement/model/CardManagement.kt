package com.garvatro.cardmanagement.model

/** The log source of a failed change to the given state. */
@JvmName("_access\$toLogEventSource")
internal fun toLogEventSource(state: CardState): String = when (state) {
    CardState.ACTIVE -> "Activate Card"
    CardState.INACTIVE -> "Deactivate Card"
    CardState.SUSPENDED -> "Suspend Card"
    CardState.REVOKED -> "Revoke Card"
}
