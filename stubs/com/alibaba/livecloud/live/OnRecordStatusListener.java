// Stand-in for the Aliyun live-push SDK's OnRecordStatusListener.
package com.alibaba.livecloud.live;

public interface OnRecordStatusListener {
    void onDeviceAttach();

    void onDeviceAttachFailed(int code);

    void onSessionAttach();

    void onSessionDetach();

    void onDeviceDetach();

    void onIllegalOutputResolution();
}
