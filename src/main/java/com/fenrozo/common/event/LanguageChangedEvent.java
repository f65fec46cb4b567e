package com.fenrozo.common.event;

/**
 * Posted on EventBus after the user picked another language; open screens recreate themselves.
 */
public class LanguageChangedEvent {
}
