/*
 * Revoke reasons, each carrying its reported_ string in value.
 */
package com.garvatro.cardnetwork.data.dto

enum class CardRevokeReason(val value: String) {

    LOST(value = "reported_lost"),

    STOLEN(value = "reported_stolen")
}
