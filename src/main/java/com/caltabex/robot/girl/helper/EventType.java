/*
 * Holds the string keys used as event types on the event bus. Senders post a key with its data;
 * for example, InputHelper posts EVENT_INPUT_MSG with the typed text. Subscribers switch on the
 * key, as MusicHelper does for the four wake-up music keys. The keys are grouped by feature, and
 * each value equals its own constant name, so distinct constants always carry distinct values.
 */
package com.caltabex.robot.girl.helper;

/**
 * 类描述：EventBus类型<br>
 */
public class EventType {

    /*******************************************************  Common  *****************************************************************************/
    public static final String PHOTO_BASE_USER_HEAD = "PHOTO_BASE_USER_HEAD";//拍照返回头像数据
    /**
     * Values are matched by string equality in subscribers' switch statements, such as
     * MusicHelper.handleEvent, so changing a value silently stops every matching case.
     */
    public static final String EVENT_EXIT_APP = "EVENT_EXIT_APP";//退出App
    public static final String EVENT_REFERSH_USER_INFO = "EVENT_REFERSH_USER_INFO";//刷新个人信息
    public static final String EVENT_BACK = "EVENT_BACK";//返回

    /**
     * ******************************************************* top tab  *****************************************************************************
     */
    public static final String EVENT_ROBOT_HELPE = "EVENT_ROBOT_HELPE";       //机器人帮助
    public static final String EVENT_USER_CENTER = "EVENT_USER_CENTER";
    public static final String EVENT_PRINT = "EVENT_PRINT";


    /**
     * ******************************************************* IAT  *****************************************************************************
     */
    public static final String EVENT_VOICE_ERROR = "EVENT_VOICE_ERROR";     //识别出错
    public static final String EVENT_RESULTS_TEXT = "EVENT_RESULTS_TEXT";   //识别的文字
    public static final String EVENT_IDENTIFY_WORDS = "EVENT_IDENTIFY_WORDS";//识别到关键字
    public static final String EVENT_START_VOICE = "EVENT_START_VOICE";     //开启录音
    public static final String EVENT_STOP_VOICE = "EVENT_STOP_VOICE";       //停止录音

    /**
     * ******************************************************* 机器人通信  *****************************************************************************
     */
    public static final String EVENT_TRANSF_ROBOT = "EVENT_TRANSF_ROBOT";               //转发到机器人数据
    public static final String EVENT_TRANSF_ROBOT_AGAIN = "EVENT_TRANSF_ROBOT_AGAIN";   //重复发送数据
    public static final String EVENT_TRANSF_ROBOT_ERROR = "EVENT_TRANSF_ROBOT_ERROR";   //转发到机器人数据错误

    /**
     * ******************************************************* Live  *****************************************************************************
     */
    public static final String EVENT_START_LIVE = "EVENT_START_LIVE";//开始直播
    public static final String EVENT_STOP_LIVE = "EVENT_STOP_LIVE";  //停止直播

    /**
     * ******************************************************* 输入  *****************************************************************************
     */
    public static final String EVENT_INPUT_MSG = "EVENT_INPUT_MSG";//输入消息

    /**
     * ******************************************************* face  *****************************************************************************
     */
    public static final String EVENT_FACE_RECOGNITION = "EVENT_FACE_RECOGNITION";  //开启人脸识别
    public static final String EVENT_OBJECT_RECOGNITION = "EVENT_OBJECT_RECOGNITION";//开启物体识别

    /**
     * ******************************************************* 视频播放  *****************************************************************************
     */
    public static final String EVENT_START_PLAY_VIDEO = "EVENT_START_PLAY_VIDEO";//视频播放
    public static final String EVENT_STOP_PLAY_VIDEO = "EVENT_STOP_PLAY_VIDEO";  //视频停止

    /**
     * ******************************************************* 唤醒音乐播放  *****************************************************************************
     */
    public static final String EVENT_WAKE_UP_MUSIC_PASUE = "EVENT_WAKE_UP_MUSIC_PASUE";//音乐暂停
    /**
     * MusicHelper resumes only when its state is paused (101) and pauses only when it is playing
     * (100); in any other state these two events are ignored.
     */
    public static final String EVENT_WAKE_UP_MUSIC_PLAY = "EVENT_WAKE_UP_MUSIC_PLAY";//音乐播放
    /**
     * MusicHelper ignores this on the first song, index 0; otherwise it steps back exactly one
     * song.
     */
    public static final String EVENT_WAKE_UP_MUSIC_PRE = "EVENT_WAKE_UP_MUSIC_PRE";//音乐前一首
    /**
     * MusicHelper moves on only while a later song exists; at the last song, for example index 2
     * of 3, the event does nothing rather than closing the player.
     */
    public static final String EVENT_WAKE_UP_MUSIC_NEXT = "EVENT_WAKE_UP_MUSIC_NEXT";//音乐下一首

}
