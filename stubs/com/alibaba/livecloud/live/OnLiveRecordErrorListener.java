// Stand-in for the Aliyun live-push SDK's OnLiveRecordErrorListener.
package com.alibaba.livecloud.live;

public interface OnLiveRecordErrorListener {
    void onError(int code);
}
