/*
 * Phone number split into country code and number, which Gson writes as country_code and number.
 */
package com.garvatro.oob.model

import com.google.gson.annotations.SerializedName

data class PhoneNumber(
  @SerializedName(value = "country_code")
  val countryCode: String,
  @SerializedName(value = "number")
  val number: String
)
