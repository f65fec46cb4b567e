package com.garvatro.cardnetwork

/**
 * Reason for an operation to be performed on the card.
 *
 * @property reason The reason for the operation.
 */
internal data class CardOperationReasonBody(val reason: String)
