package util.core.sdk.request;

import util.h.xy.request.EnrollmentRequest;

/**
 * The digitization request sent to the mobile gateway.
 */
public class EligibilityRequest extends EnrollmentRequest {

    public EligibilityRequest(String method, String url, byte[] body) {
        super(method, url, body);
    }
}
