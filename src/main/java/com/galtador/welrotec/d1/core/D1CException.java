package com.galtador.welrotec.d1.core;

/**
 * Error of the D1 core, with its code; the public API maps it to a
 * {@link com.galtador.welrotec.d1.D1Exception}.
 */
public class D1CException extends Exception {

    public enum ErrorCode {
        ERROR_UNKNOWN,
        ERROR_NOT_LOGGED_IN,
        ERROR_NOT_AUTHORIZED,
        ERROR_DEVICE_ENVIRONMENT_UNSAFE,
        ERROR_NO_CARD_ACTIVATION_METHOD,
        ERROR_UI_COMPONENT_NOT_FOUND
    }

    private final ErrorCode errorCode;

    private D1CException(ErrorCode errorCode, Throwable cause) {
        super(errorCode.name(), cause);
        this.errorCode = errorCode;
    }

    public static D1CException with(ErrorCode errorCode) {
        return new D1CException(errorCode, null);
    }

    /**
     * @return the error itself when it is a D1CException, else an ERROR_UNKNOWN caused by it
     */
    public static D1CException from(Throwable error) {
        if (error instanceof D1CException) {
            return (D1CException) error;
        }
        return new D1CException(ErrorCode.ERROR_UNKNOWN, error);
    }

    public ErrorCode getErrorCode_2() {
        return errorCode;
    }
}
