/*
 * Maps type strings to SocketMessage handlers; registering a repeated type replaces the earlier
 * handler, and an unknown type yields null.
 */
package com.caltabex.robot.girl.socket.type;

import java.util.HashMap;

public class SocketType {

    private HashMap<String, SocketMessage> mMessages = new HashMap<>();

    public void put(SocketMessage message) {
        mMessages.put(message.getType(), message);
    }

    public SocketMessage get(String type) {
        return mMessages.get(type);
    }
}
