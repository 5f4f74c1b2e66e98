// Stand-in for the SopCast RTMP SDK's SopCastLog.
package com.garbeto.sopcastsdk.utils;

import android.util.Log;

public class SopCastLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
