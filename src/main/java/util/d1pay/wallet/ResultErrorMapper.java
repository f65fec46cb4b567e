/*
 * Every method returns ERROR_D1PAY and differs only in the cause it attaches, so the SDK's detail
 * is kept without adding error codes.
 */
package util.d1pay.wallet;

import com.galtador.welrotec.d1.D1Exception;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/**
 * Turns the payment SDK's failures into the D1 error a D1Pay caller gets.
 */
final class ResultErrorMapper {

    private ResultErrorMapper() {
    }

    /** A failed asynchronous result. */
    static D1Exception map(AsyncResult<?> result) {
        // A null result still yields an exception, with a cause whose message is null.
        return new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY,
                new Exception(result != null ? result.getErrorMessage() : null));
    }

    static D1Exception mapError(Exception cause) {
        return new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY, cause);
    }

    static D1Exception mapError(SDKError<?> error) {
        // The cause's message joins the code and the message with a colon: a code printed as E1
        // with the message "busy" gives "E1: busy". The SDK's causing exception is kept as that
        // cause's own cause.
        return new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY,
                new Exception(error.getErrorCode() + ": " + error.getErrorMessage(), error.getCausingException()));
    }

    static D1Exception mapError(MobileGatewayError error) {
        // String.valueOf keeps a null error from throwing; otherwise the message is the error's
        // toString.
        return new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY, new Exception(String.valueOf(error)));
    }

    static D1Exception mapError(ProvisioningServiceError error) {
        return new D1Exception(D1Exception.ErrorCode.ERROR_D1PAY,
                new Exception(error.getErrorMessage(), error.getCausingException()));
    }
}
