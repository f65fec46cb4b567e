/*
 * Lists the failures the TPC SDK reports, each pairing a fixed numeric code with a message built
 * once in the constructor.
 */
package com.galtador.tpcsdk.manager.exception;

/**
 * The failures the TPC SDK reports, each with its code and its message "(NAME) - Text.".
 */
public enum TPCSDKExceptionType {
    TPC_UNSUPPORTED_OPERATION(101, "Unsupported operation."),
    TPC_SERVER_MISSING_PARAM(110, "Missing parameter."),
    TPC_SERVER_INVALID_SERVER_REQUEST(111, "Invalid server request."),
    TPC_SERVER_INVALID_SERVER_RESPONSE(112, "Invalid server response."),
    TPC_SERVER_CARD_IS_NOT_DIGITIZED(116, "Card is not digitized."),
    TPC_GPAY_NO_ACTIVE_WALLET(120, "No active Google Pay wallet."),
    TPC_REQUEST_TERMINATED(130, "Request Terminated."),
    INVALID_CALLBACK_LISTENER_LOG(140, "Invalid callback listener.");

    private final int errorCode;
    private final String errorMsg;

    TPCSDKExceptionType(int errorCode, String text) {
        this.errorCode = errorCode;
        // name() is available inside the enum constructor, so TPC_SERVER_MISSING_PARAM gets
        // "(TPC_SERVER_MISSING_PARAM) - Missing parameter.".
        this.errorMsg = "(" + name() + ") - " + text;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
