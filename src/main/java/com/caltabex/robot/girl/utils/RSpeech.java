/*
 * Holds a single public, non-final static directory name.
 */
package com.caltabex.robot.girl.utils;

public class RSpeech {
    // 外部存储下百度离线语音模型目录
    public static String SAMPLE_DIR_NAME = "baiduTTS";
}
