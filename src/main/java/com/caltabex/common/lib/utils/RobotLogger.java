/*
 * Shares one static microlog4android logger: the instance method logInfo writes at info level, and
 * the static errorInfo writes at error level.
 */
package com.caltabex.common.lib.utils;

import com.google.code.microlog4android.Logger;

/**
 * 机器人日志（microlog4android）
 */
public class RobotLogger {

    public static Logger sLogger = new Logger("RobotLogger");

    public void logInfo(String log) {
        sLogger.info(log);
    }

    public static void errorInfo(String log) {
        sLogger.error(log);
    }
}
