/*
 * Callable that builds a fresh GetCredentialsRequest pairing the stored cardId with
 * SensitiveField.CVV.
 */
package com.garvatro.cardnetwork

class CvvFieldLambda(private val cardId: String) : () -> GetCredentialsRequest {

    override operator fun invoke(): GetCredentialsRequest {
        return GetCredentialsRequest(
            cardId,
            SensitiveField.CVV
        )
    }
}
