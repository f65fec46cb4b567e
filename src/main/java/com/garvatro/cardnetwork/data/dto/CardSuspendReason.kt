/*
 * Suspend reasons, each carrying its suspected_ string in value.
 */
package com.garvatro.cardnetwork.data.dto

enum class CardSuspendReason(val value: String) {

    LOST(value = "suspected_lost"),

    STOLEN(value = "suspected_stolen")
}
