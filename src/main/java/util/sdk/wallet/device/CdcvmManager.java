package util.sdk.wallet.device;

import util.sdk.wallet.state.CvmPolicy;

/**
 * The wallet's CDCVM state: the policy in force and whether the cardholder has been verified
 * for the coming payment.
 */
public enum CdcvmManager {
    INSTANCE;

    private volatile CvmPolicy cvmPolicy = CvmPolicy.UNDEFINED;
    private volatile boolean verified;

    public CvmPolicy getCvmPolicy() {
        return cvmPolicy;
    }

    public void setCvmPolicy(CvmPolicy policy) {
        this.cvmPolicy = policy;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /** Drops the verification: the next payment asks again. */
    public void release() {
        verified = false;
    }
}
