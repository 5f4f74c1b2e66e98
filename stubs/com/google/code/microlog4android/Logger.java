// Stand-in for microlog4android's Logger: writes to android.util.Log.
package com.google.code.microlog4android;

import android.util.Log;

public class Logger {

    private final String mName;

    public Logger(String name) {
        mName = name;
    }

    /**
     * Writes straight to android.util.Log, with the logger's name as tag and no level filter,
     * whereas the library's Logger routes messages through its configured appenders and level.
     */
    public void info(Object message) {
        Log.i(mName, String.valueOf(message));
    }

    public void error(Object message) {
        Log.e(mName, String.valueOf(message));
    }
}
