/*
 * Lists transaction purposes, each tagged with a one-byte code.
 */
package com.welrotec.mfs.mwsdk.payment.engine;

public enum TransactionPurpose {

    AUTHORIZE((byte)0x80),
    AUTHENTICATE((byte)0x3F),
    UNKNOWN((byte)0xFF);

    private int value;

    TransactionPurpose(byte val) {
        // Widening the byte sign-extends it, so 0x80 becomes -128 and 0xFF becomes -1, while 0x3F
        // stays 63.
        this.value = val;
    }

    public final int getValue() {
        return value;
    }

}
