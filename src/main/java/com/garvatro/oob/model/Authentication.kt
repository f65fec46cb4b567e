/*
 * Holds one transaction's authentication outcome: card, token, method used and decision.
 */
package com.garvatro.oob.model

data class Authentication(
  val transactionId: String,
  val token: String,
  val cardId: String,
  val method: Method,
  val decision: Decision
)
