package com.caltabex.robot.girl.socket;

/**
 * @Title: SocketStateListener
 * @Description: 连接服务器状态监听
 */
public interface SocketStateListener {

    /**
     * Called with true on open and false on close, on the main thread.
     */
    void socketConnectedState(boolean state);

}
