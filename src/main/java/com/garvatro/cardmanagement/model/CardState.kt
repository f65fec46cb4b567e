/*
 * The states a card can be asked to change to.
 */
package com.garvatro.cardmanagement.model

enum class CardState {
    ACTIVE,
    INACTIVE,
    SUSPENDED,
    REVOKED
}
