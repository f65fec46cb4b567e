/*
 * Checked exception whose only content is a public data string; it carries no message.
 */
package com.fenrozo.common.http.offchain.exception;

/**
 * 封装错误信息的数据实体类
 */
public class ApiException extends Exception {
    public String data;

    public ApiException(String data) {
        this.data = data;
    }
}
