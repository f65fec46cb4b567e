/*
 * Groups what registering a device for a card needs: token, application ID, phone number and
 * locale.
 */
package com.garvatro.oob.model

data class DeviceRegistration(
  val token: String,
  val cardId: String,
  val applicationID: String,
  val phoneNumber: PhoneNumber,
  val cardLocale: CardLocale,
)
