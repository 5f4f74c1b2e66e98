// Stand-in for FastLib's LogUtils: error logging through android.util.Log.
package com.fast.library.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
