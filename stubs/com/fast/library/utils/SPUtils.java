// Stand-in for FastLib's SPUtils: a named SharedPreferences file.
package com.fast.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fast.library.FastFrame;

public class SPUtils {

    private final SharedPreferences mSp;

    private SPUtils(SharedPreferences sp) {
        mSp = sp;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(FastFrame.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String readString(String key) {
        return mSp.getString(key, "");
    }

    public long readLong(String key) {
        return mSp.getLong(key, 0);
    }

    public void write(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void write(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }
}
