// Stand-in for the Aliyun live-push SDK's AlivcEventSubscriber: binds an event type to its response.
package com.alibaba.livecloud.event;

public class AlivcEventSubscriber {
    private final int eventType;
    private final AlivcEventResponse response;

    public AlivcEventSubscriber(int eventType, AlivcEventResponse response) {
        this.eventType = eventType;
        this.response = response;
    }

    public int getEventType() {
        return eventType;
    }

    public AlivcEventResponse getResponse() {
        return response;
    }
}
