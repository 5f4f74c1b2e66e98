// Stand-in for the Aliyun live-push SDK's AlivcEvent: an event type with its data bundle.
package com.alibaba.livecloud.event;

import android.os.Bundle;

public class AlivcEvent {
    private final int eventType;
    private final Bundle bundle;

    public AlivcEvent(int eventType, Bundle bundle) {
        this.eventType = eventType;
        this.bundle = bundle;
    }

    public int getEventType() {
        return eventType;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
