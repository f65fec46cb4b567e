/*
 * Internal JSON body that reports an authentication result for an ACS transaction, with snake_case
 * names set through Gson.
 */
package com.garvatro.oob.model.networkrequest

import com.google.gson.annotations.SerializedName

/**
 * Method and result are plain strings rather than the Method and Decision enums.
 */
internal data class AuthenticationResultRequestBody(
  @SerializedName(value = "acs_transaction_id")
  val acsTransactionId: String,
  @SerializedName(value = "authentication_method")
  val authenticationMethod: String,
  @SerializedName(value = "authentication_result")
  val authenticationResult: String
)
