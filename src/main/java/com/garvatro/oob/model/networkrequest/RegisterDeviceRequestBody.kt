/*
 * Internal JSON body for registering a device, with the application ID nested under out_of_band.
 */
package com.garvatro.oob.model.networkrequest

import com.garvatro.oob.model.PhoneNumber
import com.google.gson.annotations.SerializedName

/**
 * Reuses PhoneNumber, so its country_code and number keys appear inside phone_number.
 */
internal data class RegisterDeviceRequestBody(
  @SerializedName(value = "out_of_band")
  val outOfBand: OutOfBand,
  @SerializedName(value = "locale")
  val locale: String,
  @SerializedName(value = "phone_number")
  val phoneNumber: PhoneNumber
)
