package com.galtador.welrotec.d1;

/**
 * Error reported by the D1 SDK through {@link D1Task.Callback#onError} and
 * {@link D1Task.ConfigCallback#onError}. The cause, when there is one, is the error of the layer
 * that failed.
 */
public class D1Exception extends Exception {

    public enum ErrorCode {
        ERROR_CORE("Core operation failed."),
        ERROR_CARD("Card operation failed."),
        ERROR_D1PAY("D1Pay operation failed."),
        ERROR_CARD_NOT_FOUND("Card not found."),
        ERROR_CARD_NO_PENDING_IDV("Card has no pending identity verification."),
        ERROR_D1PAY_DIGITIZATION_COMPLETED("Card digitization already completed."),
        ERROR_D1PAY_UNRECOVERABLE("D1Pay is in an unrecoverable state."),
        ERROR_DEVICE_ENVIRONMENT_UNSAFE("Device environment is unsafe."),
        ERROR_NOT_AUTHORIZED("Not authorized."),
        ERROR_NOT_LOGGED_IN("Not logged in."),
        ERROR_NOT_SUPPORTED("Operation not supported."),
        ERROR_NO_CARD_ACTIVATION_METHOD("No card activation method.");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        /**
         * @return the description of this code
         */
        public String getMessage() {
            return message;
        }
    }

    private final ErrorCode errorCode;

    public D1Exception(ErrorCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public D1Exception(ErrorCode errorCode, Throwable cause) {
        super(errorCode.getMessage(), cause);
        this.errorCode = errorCode;
    }

    /**
     * @return ErrorCode
     */
    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
