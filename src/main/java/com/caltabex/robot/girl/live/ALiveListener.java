/*
 * Callbacks a live stream pusher uses to report speed, errors, failed connection and changes in
 * network quality.
 */
package com.caltabex.robot.girl.live;

public interface ALiveListener {
    void onNetworkSpeed(long speed);

    void onLivingError(int code, String msg);

    void onConnectFailed();//没有连接上

    void onNetworkBad();//网络不好

    void onNetworkGod();//网络恢复
}
