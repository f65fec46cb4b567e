/*
 * Checked exception whose message comes from the wrapped TPCSDKExceptionType, which callers read
 * back through getExceptionType.
 */
package com.galtador.tpcsdk.manager.exception;

public class TPCSDKException extends Exception {
    private TPCSDKExceptionType exceptionType;

    public TPCSDKException(TPCSDKExceptionType type) {
        // The type must not be null, because getErrorMsg is called on it before the field is
        // assigned.
        super(type.getErrorMsg());
        this.exceptionType = type;
    }

    public TPCSDKExceptionType getExceptionType() {
        return exceptionType;
    }

}
