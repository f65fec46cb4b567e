package com.fenrozo.common.util.event;

/**
 * An EventBus event told apart by its code, e.g. 1039 for a currency change.
 */
public class MessageEvent {
    public final int code;

    public MessageEvent(int code) {
        this.code = code;
    }
}
