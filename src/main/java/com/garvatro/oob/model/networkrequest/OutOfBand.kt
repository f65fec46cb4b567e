/*
 * Wraps the application ID in its own JSON object, written as application_id.
 */
package com.garvatro.oob.model.networkrequest

import com.google.gson.annotations.SerializedName

internal data class OutOfBand(
  @SerializedName(value = "application_id")
  val applicationId: String,
)
