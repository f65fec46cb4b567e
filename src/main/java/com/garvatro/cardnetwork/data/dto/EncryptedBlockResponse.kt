/*
 * Reads the single encrypted_block string from a JSON response.
 */
package com.garvatro.cardnetwork.data.dto

import com.google.gson.annotations.SerializedName

internal data class EncryptedBlockResponse(

    @SerializedName("encrypted_block")
    val encryptedBlock: String
)
