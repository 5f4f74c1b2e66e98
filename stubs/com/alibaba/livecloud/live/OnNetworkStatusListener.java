// Stand-in for the Aliyun live-push SDK's OnNetworkStatusListener.
package com.alibaba.livecloud.live;

public interface OnNetworkStatusListener {
    void onNetworkBusy();

    void onNetworkFree();

    void onConnectionStatusChange(int status);

    boolean onNetworkReconnectFailed();
}
