// Stand-in for the Aliyun live-push SDK's AlivcEvent: an event's data bundle.
package com.alibaba.livecloud.event;

import android.os.Bundle;

public class AlivcEvent {
    private final Bundle bundle;

    public AlivcEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
