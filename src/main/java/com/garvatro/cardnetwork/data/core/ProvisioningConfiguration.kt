package com.garvatro.cardnetwork.data.core

/**
 * Configuration parameters for the Provisioning Service
 *
 *
 * @property issuerID Id that identifies the Issuer
 * @property serviceRSAExponent Exponent of the RSA key used to encrypt the requests
 * @property serviceRSAModulus Modulus of the RSA key used to encrypt the requests
 * @property serviceURL URL for the Provisioning Service
 * @property digitalCardURL URL for the Digital Card Service
 */
data class ProvisioningConfiguration(

    internal val issuerID: String,
    internal val serviceRSAExponent: ByteArray,
    internal val serviceRSAModulus: ByteArray,
    internal val serviceURL: String,
    internal val digitalCardURL: String
) {

    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        // Same instance, so no field checks are needed.
        if (this === other) return true
        // Requires the exact same class; a null other also fails here.
        if (javaClass != other?.javaClass) return false

        other as ProvisioningConfiguration

        if (issuerID != other.issuerID) return false
        if (!serviceRSAExponent.contentEquals(other.serviceRSAExponent)) return false
        if (!serviceRSAModulus.contentEquals(other.serviceRSAModulus)) return false
        if (serviceURL != other.serviceURL) return false
        if (digitalCardURL != other.digitalCardURL) return false

        return true
    }

    /**
     * Must use the same fields as equals, with contentHashCode for the arrays, so configurations
     * that are equal by content also hash alike.
     */
    override fun hashCode(): Int {
        var result = issuerID.hashCode()
        result = 31 * result + serviceRSAExponent.contentHashCode()
        result = 31 * result + serviceRSAModulus.contentHashCode()
        result = 31 * result + serviceURL.hashCode()
        result = 31 * result + digitalCardURL.hashCode()
        return result
    }
}
