// Stand-in for the Aliyun live-push SDK's AlivcMediaRecorderFactory.
package com.alibaba.livecloud.live;

public class AlivcMediaRecorderFactory {
    public static AlivcMediaRecorder createMediaRecorder() {
        return new AlivcMediaRecorder();
    }
}
