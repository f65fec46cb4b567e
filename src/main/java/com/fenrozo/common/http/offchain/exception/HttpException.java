/*
 * Checked exception that carries only the message string passed to Exception.
 */
package com.fenrozo.common.http.offchain.exception;

/**
 * 专门定义的异常
 *
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

}
