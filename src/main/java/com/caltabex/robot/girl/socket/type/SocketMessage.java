package com.caltabex.robot.girl.socket.type;

/**
 * 一种 socket 消息的处理者，按 getType() 登记到 SocketType
 */
public abstract class SocketMessage {

    public abstract String getType();

    public abstract void handleMessage(String payload);
}
