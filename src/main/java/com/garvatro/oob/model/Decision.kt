/*
 * The two outcomes of an authentication: accepted or declined.
 */
package com.garvatro.oob.model

enum class Decision {
  ACCEPTED,
  DECLINED
}
