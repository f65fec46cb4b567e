/*
 * Pairs a reply status with the TokenStatus it carries; when built by
 * GetTokenStatusCall.createFailedResult the TokenStatus is null.
 */
package util.tapandpay.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay.GetTokenStatusResult;
import com.google.android.gms.tapandpay.issuer.TokenStatus;

final class TokenStatusResultImpl implements GetTokenStatusResult
{
    private final TokenStatus tokenStatus;
    private final Status status;

    /**
     * Argument order is status then token status.
     */
    public TokenStatusResultImpl(final Status status, final TokenStatus tokenStatus) {
        this.status = status;
        this.tokenStatus = tokenStatus;
    }

    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final TokenStatus getTokenStatus() {
        return this.tokenStatus;
    }
}
