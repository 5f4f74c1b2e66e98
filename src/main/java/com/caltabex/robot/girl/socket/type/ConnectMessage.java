/*
 * Handles the connect socket message type by only logging its payload under the tag
 * ConnectMessage; it changes no state.
 */
package com.caltabex.robot.girl.socket.type;

import com.caltabex.robot.girl.http.Api;
import com.caltabex.robot.girl.socket.SocketStr;

/**
 * {"type":"connect",...}: 服务器确认登录
 */
public class ConnectMessage extends SocketMessage {

    @Override
    public String getType() {
        return SocketStr.Type.CONNECT;
    }

    @Override
    public void handleMessage(String payload) {
        Api.log("ConnectMessage", "已连接:" + payload);
    }
}
