package util.eligibility;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;

/**
 * The failure of a mobile gateway request as the listeners get it: the SDK error code, the HTTP or
 * server code, the server's status and message.
 */
public class EligibilityResponse implements MobileGatewayError {

    private MGErrorCode errorCode;
    private int code;
    private String serverErrorCode;
    private String status;
    private String message;

    public MGErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(MGErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    /** The HTTP status, or the SDK's numeric error code. */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getServerErrorCode() {
        return serverErrorCode;
    }

    public void setServerErrorCode(String serverErrorCode) {
        this.serverErrorCode = serverErrorCode;
    }

    public void setErrorType(String errorType) {
        this.serverErrorCode = errorType;
    }

    /** The server's status of the request. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBody(String status) {
        this.status = status;
    }

    public void setDetail(String status) {
        this.status = status;
    }

    public void setPayload(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return (errorCode != null ? errorCode.name() : String.valueOf(code))
                + (status != null ? " " + status : "") + (message != null ? ": " + message : "");
    }
}
