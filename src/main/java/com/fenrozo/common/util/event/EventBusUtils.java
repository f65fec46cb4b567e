/*
 * Posts any event object to greenrobot's default EventBus for its subscribers.
 */
package com.fenrozo.common.util.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
