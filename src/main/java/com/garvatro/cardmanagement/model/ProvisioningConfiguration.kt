/*
 * Holds the issuer ID, the service RSA exponent and modulus, and two URLs that set up push
 * provisioning, and copies them into the network layer's configuration type. Equality and hashing
 * cover every field, using array contents for the two key byte arrays.
 */
package com.garvatro.cardmanagement.model

data class ProvisioningConfiguration internal constructor(
    internal val issuerID: String,
    internal val serviceRSAExponent: ByteArray,
    internal val serviceRSAModulus: ByteArray,
    internal val serviceURL: String,
    internal val digitalCardURL: String
) {
    /**
     * Fields are passed by position, so this order has to match the network type's constructor
     * parameters.
     */
    internal fun toNetworkConfig(): com.garvatro.cardnetwork.data.core.ProvisioningConfiguration {
        return com.garvatro.cardnetwork.data.core.ProvisioningConfiguration(
            issuerID,
            serviceRSAExponent,
            serviceRSAModulus,
            serviceURL,
            digitalCardURL
        )
    }

    // Byte arrays are compared by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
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
     * Uses content hashes for the arrays, so two instances that are equal under equals also get
     * the same hash.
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
