/*
 * Lists the supported card locales, each with its language-region tag, such as en-US.
 */
package com.garvatro.oob.model

enum class CardLocale(
  internal val value: String
) {
  EN(value = "en-US"),
  FR(value = "fr-FR")
}
