// Stand-in for the SopCast RTMP SDK's SopCastUtils.
package com.garbeto.sopcastsdk.utils;

import android.os.Build;

public class SopCastUtils {
    public static boolean isOverLOLLIPOP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
