/*
 * Lists the two environments that a manager and its logger are set up for.
 */
package com.garvatro.oob

enum class Environment {
  SANDBOX,
  PRODUCTION
}
