// Stand-in for microlog4android's Logger: writes to android.util.Log at or above the configured level.
package com.google.code.microlog4android;

import android.util.Log;

public class Logger {

    /** Lowest android.util.Log priority written; set by PropertyConfigurator.configure(). */
    public static volatile int sLevel = Log.DEBUG;

    private final String mName;

    public Logger(String name) {
        mName = name;
    }

    public void info(Object message) {
        if (Log.INFO >= sLevel) {
            Log.i(mName, String.valueOf(message));
        }
    }

    public void error(Object message) {
        if (Log.ERROR >= sLevel) {
            Log.e(mName, String.valueOf(message));
        }
    }
}
