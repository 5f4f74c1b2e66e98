/*
 * Holds message type names and builds the login message sent to the server.
 */
package com.caltabex.robot.girl.socket;

import com.caltabex.robot.girl.utils.RobotUtils;
import com.fast.library.utils.DateUtils;

public class SocketStr {

    public interface Type {
        String AUDIO = "audio";
        String CONNECT = "connect";
        String MESSAGE = "message";

        String MODE = "mode";
    }

    public interface Msg {
        String login = "{\"type\":\"login\",\"role\":\"app\",\"uid\":\"%1$s\",\"name\":\"%2$s\",\"mode\":%3$d}";
    }

    /**
     * The name is the device manufacturer plus the current time; mode is written as an unquoted
     * number.
     */
    public static String login(String uid, int mode) {
        return String.format(Msg.login, uid, RobotUtils.manufacturer() + " " + DateUtils.getNowTime(),mode);
    }

}
