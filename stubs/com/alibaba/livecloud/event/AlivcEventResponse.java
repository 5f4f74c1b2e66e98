// Stand-in for the Aliyun live-push SDK's AlivcEventResponse.
package com.alibaba.livecloud.event;

public interface AlivcEventResponse {
    void onEvent(AlivcEvent event);
}
