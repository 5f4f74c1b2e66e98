/*
 * Static front for speech synthesis, backed by one lazily created SpeechUtils bound to the
 * application context. refreshSpeaker applies the current robot's speaker, or
 * SpeechUtils.SpeakParam.SPEAKER when there is no robot. onDestroy releases the instance, and the
 * next call creates a fresh one that has not had refreshSpeaker applied.
 */
package com.caltabex.robot.girl.utils;

import com.caltabex.robot.girl.bean.robot.Robot;
import com.caltabex.robot.girl.helper.RobotManager;
import com.fast.library.FastFrame;

/**
 * 语音合成入口，用当前机器人的发音人
 */
public class RSpeak {

    private static SpeechUtils sSpeech;

    private static SpeechUtils get() {
        if (sSpeech == null) {
            sSpeech = new SpeechUtils(FastFrame.getApplication());
        }
        return sSpeech;
    }

    public static void refreshSpeaker() {
        Robot robot = RobotManager.getRobot();
        get().setSpeaker(robot != null ? robot.speaker : SpeechUtils.SpeakParam.SPEAKER);
    }

    public static void speak(String text) {
        speak(text, null);
    }

    public static void speak(String text, SpeechUtils.OnSpeechListener listener) {
        get().speak(text, listener);
    }

    public static void onDestroy() {
        if (sSpeech != null) {
            sSpeech.release();
            sSpeech = null;
        }
    }
}
