/*
 * Writes info-level log lines under the tag Api, or under the given tag; String.valueOf turns a
 * null message into the text null.
 */
package com.caltabex.robot.girl.http;

import android.util.Log;

public class Api {
    private static final String TAG = "Api";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
