/*
 * Holds the context and EventWakUpListener passed to the constructor, together with a public
 * isOpen flag that starts false.
 */
package com.caltabex.robot.girl.utils;

import android.content.Context;

import com.caltabex.robot.girl.interfaces.EventWakUpListener;

/**
 * 语音唤醒：保存界面和唤醒回调；唤醒引擎未开启，isOpen 为 false
 */
public class EventManagerUtils {

    public boolean isOpen = false;
    private Context mContext;
    private EventWakUpListener mListener;

    public EventManagerUtils(Context context, EventWakUpListener listener) {
        mContext = context;
        mListener = listener;
    }
}
