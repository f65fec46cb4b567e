package com.garvatro.cardnetwork

class CvvFieldLambda(private val cardId: String) {

    /**
     * Builds a CVV credentials request for the cardId given at construction.
     */
    operator fun invoke(): GetCredentialsRequest {
        return GetCredentialsRequest(
            cardId,
            SensitiveField.CVV
        )
    }
}
