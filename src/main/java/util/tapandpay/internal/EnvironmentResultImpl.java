/*
 * Pairs the environment string from a get-environment reply with its status.
 */
package util.tapandpay.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay.GetEnvironmentResult;

final class EnvironmentResultImpl implements GetEnvironmentResult
{
    private final Status status;
    private final String environment;

    /**
     * Argument order is environment then status, the reverse of TokenStatusResultImpl.
     */
    public EnvironmentResultImpl(final String environment, final Status status) {
        this.environment = environment;
        this.status = status;
    }

    @Override
    public final String getEnvironment() {
        return this.environment;
    }

    public final Status getStatus() {
        return this.status;
    }
}
