/*
 * Contract for a WebSocket link: reports connection state, sends text.
 */
package com.caltabex.robot.girl.socket;

public interface RobotWebSocket {

    boolean isConnected();

    void sendMsg(String content);

}
