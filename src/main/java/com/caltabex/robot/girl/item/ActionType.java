/*
 * Tracks the robot's current interaction mode in static state and turns spoken mode commands into
 * result codes for the caller. setAction matches the exact command text, updates the shared mode
 * and returns one of the ACTION_TYPE_* codes, and the is*Type queries read that same mode from
 * anywhere. Adult mode is tied to a late-night hour window, checked when it is requested and again
 * after every command.
 */
package com.caltabex.robot.girl.item;

import com.fast.library.utils.DateUtils;
import com.fast.library.utils.NumberUtils;

public class ActionType {
    /**
     * Full-screen picture flag, switched only by the two full-screen commands in setAction; being
     * public and static, any code may read or change it.
     */
    public static boolean BIG_PIC_ACTION = false;
    public static final int ACTION_TYPE_ALREADY_OPEN = 106;
    public static final int ACTION_TYPE_OPEN = 107;
    public static final int ACTION_TYPE_CLOSE = 108;
    public static final int ACTION_TYPE_NORMAL = 109;
    public static final int ACTION_TYPE_OBJECT = 110;
    public static final int ACTION_TYPE_OPEN_ADULT_FAILED = 111;
    public static final int ACTION_TYPE_FACE = 112;
    public static final int ACTION_TYPE_DORMANCY = 113;
    public static final int ACTION_TYPE_BIG_PIC_OPEN = 114;
    public static final int ACTION_TYPE_BIG_PIC_CLOSE = 115;
    public static final int ACTION_TYPE_PUSH_OPEN = 116;
    public static final int ACTION_TYPE_PUSH_CLOSE = 117;
    public static final int ACTION_TYPE_SHAKE_HEAD = 118;
    public static final int ACTION_TYPE_SHARE = 119;
    /**
     * Internal mode values stored in action, kept apart from the ACTION_TYPE_* codes returned to
     * callers.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_ADULT = 2;
    private static final int TYPE_MOVIE = 3;
    private static final int TYPE_MUSIC = 4;
    private static final int TYPE_FACE = 6;
    private static final int TYPE_DORMANCY = 7;
    /**
     * Current mode, shared by all instances; starts at TYPE_NORMAL.
     */
    private static int action = TYPE_NORMAL;


    public static boolean isImageType() {
        return action == TYPE_IMAGE;
    }

    public static boolean isAudltType() {
        return action == TYPE_ADULT;
    }

    public static boolean isMovieType() {
        return action == TYPE_MOVIE;
    }

    public static boolean isMusicType() {
        return action == TYPE_MUSIC;
    }

    public static boolean isNormalType() {
        return action == TYPE_NORMAL;
    }

    /**
     * Although an instance method, it changes the static mode shared by all instances. Text that
     * matches no case leaves the mode alone and returns ACTION_TYPE_NORMAL; a null text makes the
     * String switch throw NullPointerException.
     */
    public int setAction(String content) {
        int des = ACTION_TYPE_NORMAL;
        switch (content) {
            case "开启图片模式":
                action = TYPE_IMAGE;
                des = ACTION_TYPE_OPEN;
                break;
            case "关闭图片模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_CLOSE;
                break;
            case "开启成人模式":
                // Outside the hour window the request returns ACTION_TYPE_OPEN_ADULT_FAILED and
                // the current mode is kept; repeating it while already on returns
                // ACTION_TYPE_ALREADY_OPEN.
                if (isCheckTime()) {
                    if (action != TYPE_ADULT) {
                        action = TYPE_ADULT;
                        des = ACTION_TYPE_OPEN;
                    } else {
                        des = ACTION_TYPE_ALREADY_OPEN;
                    }
                } else {
                    des = ACTION_TYPE_OPEN_ADULT_FAILED;
                }
                break;
            case "关闭成人模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_CLOSE;
                break;
            case "开启视频模式":
                action = TYPE_MOVIE;
                des = ACTION_TYPE_OPEN;
                break;
            case "关闭视频模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_CLOSE;
                break;
            case "开启音乐模式":
                action = TYPE_MUSIC;
                des = ACTION_TYPE_OPEN;
                break;
            case "关闭音乐模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_CLOSE;
                break;
            case "启动人脸识别模式":
                // One-off actions such as face or object recognition, live push or share force
                // normal mode and only report their own code.
                action = TYPE_NORMAL;
                des = ACTION_TYPE_FACE;
                break;
            case "启动物体识别模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_OBJECT;
                break;
            case "开启休眠模式":
                action = TYPE_DORMANCY;
                des = ACTION_TYPE_DORMANCY;
                break;
            case "启动全屏模式":
                BIG_PIC_ACTION = true;
                action = TYPE_NORMAL;
                des = ACTION_TYPE_BIG_PIC_OPEN;
                break;
            case "关闭全屏模式":
                BIG_PIC_ACTION = false;
                action = TYPE_NORMAL;
                des = ACTION_TYPE_BIG_PIC_CLOSE;
                break;
            case "开启直播模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_PUSH_OPEN;
                break;
            case "关闭直播模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_PUSH_CLOSE;
                break;
            case "摇头模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_SHAKE_HEAD;
                break;
            case "分享模式":
                action = TYPE_NORMAL;
                des = ACTION_TYPE_SHARE;
                break;
        }
        // Runs after every command, so adult mode left on from earlier is dropped once the window
        // closes: at 03:00 even an unrecognised phrase returns ACTION_TYPE_CLOSE instead of
        // ACTION_TYPE_NORMAL.
        if (!isCheckTime()) {
            if (action == TYPE_ADULT) {
                action = TYPE_NORMAL;
                des = ACTION_TYPE_CLOSE;
            }
        }
        return des;
    }

    /**
     * Resets only the mode; BIG_PIC_ACTION keeps its value.
     */
    public void setDefaultAction() {
        action = TYPE_NORMAL;
    }

    // 成人模式只在22点到次日2点之间可用
    private boolean isCheckTime() {
        // The hour comes as two digits: "23" gives 23 and passes, "01" gives 1 and passes, "02"
        // gives 2 and fails because the lower range is strictly below 2.
        String now = DateUtils.getNowTime("HH");
        int time = NumberUtils.toInt(now, 3);
        return (time >= 0 && time < 2) || (time >= 22 && time <= 23);
    }
}
