// Stand-in for FastLib's EventUtils: posts EventCenter events on EventBus; (un)registering twice is a no-op.
package com.fast.library.utils;

import com.fast.library.tools.EventCenter;

import org.greenrobot.eventbus.EventBus;

public class EventUtils {

    public static void postDefult(String type) {
        postData(type, null);
    }

    public static void postData(String type, Object data) {
        EventBus.getDefault().post(new EventCenter(type, data));
    }

    public static void registerEventBus(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        synchronized (bus) {
            if (!bus.isRegistered(subscriber)) {
                bus.register(subscriber);
            }
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        synchronized (bus) {
            if (bus.isRegistered(subscriber)) {
                bus.unregister(subscriber);
            }
        }
    }
}
