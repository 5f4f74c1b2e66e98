// Stand-in for microlog4android's PropertyConfigurator: reads microlog.level (DEBUG, INFO, ERROR...) from assets/microlog.properties if present.
package com.google.code.microlog4android.config;

import android.content.Context;
import android.util.Log;

import com.google.code.microlog4android.Logger;

import java.io.InputStream;
import java.util.Properties;

public class PropertyConfigurator {

    private final Context mContext;

    private PropertyConfigurator(Context context) {
        mContext = context;
    }

    public static PropertyConfigurator getConfigurator(Context context) {
        return new PropertyConfigurator(context);
    }

    public void configure() {
        Properties properties = new Properties();
        try {
            InputStream in = mContext.getAssets().open("microlog.properties");
            properties.load(in);
            in.close();
        } catch (Exception e) {
            return;
        }
        switch (properties.getProperty("microlog.level", "DEBUG").trim().toUpperCase()) {
            case "INFO":
                Logger.sLevel = Log.INFO;
                break;
            case "WARN":
                Logger.sLevel = Log.WARN;
                break;
            case "ERROR":
            case "FATAL":
                Logger.sLevel = Log.ERROR;
                break;
            default:
                Logger.sLevel = Log.DEBUG;
        }
    }
}
