/*
 * Lists the out-of-band authentication methods: biometrics, login, or any other means.
 */
package com.garvatro.oob.model

enum class Method {
  OOB_BIOMETRICS,
  OOB_LOGIN,
  OOB_OTHER
}
