// Stand-in for the Aliyun live-push SDK's AlivcRecordReporter: the recorder's statistics by key (4: output speed).
package com.alibaba.livecloud.live;

import java.util.HashMap;
import java.util.Map;

public class AlivcRecordReporter {
    private final Map<Integer, Long> values = new HashMap<>();

    synchronized void put(int key, long value) {
        values.put(key, value);
    }

    public synchronized long getLong(int key) {
        Long value = values.get(key);
        return value == null ? 0 : value;
    }
}
