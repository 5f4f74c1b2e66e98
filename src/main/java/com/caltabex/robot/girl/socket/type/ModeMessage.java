/*
 * Handles the mode socket message by storing the payload's mode number in the shared static
 * SocketUtils.CURRENT_CUSTOMER_MODE.
 */
package com.caltabex.robot.girl.socket.type;

import com.caltabex.robot.girl.socket.SocketStr;
import com.caltabex.robot.girl.socket.SocketUtils;
import com.fast.library.utils.GsonUtils;

/**
 * {"type":"mode","mode":2}: 1 机器人回答，2 播报客服消息，3 只显示客服消息
 */
public class ModeMessage extends SocketMessage {

    @Override
    public String getType() {
        return SocketStr.Type.MODE;
    }

    @Override
    public void handleMessage(String payload) {
        // trim allows surrounding spaces; a missing or non-numeric value throws and leaves the
        // stored mode as it was.
        SocketUtils.CURRENT_CUSTOMER_MODE = Integer.parseInt(GsonUtils.optString(payload, "mode").trim());
    }
}
