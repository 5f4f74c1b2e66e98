// Stand-in for FastLib's AndroidInfoUtils: the installed app's version.
package com.fast.library.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fast.library.FastFrame;

public class AndroidInfoUtils {

    private static PackageInfo info() {
        try {
            return FastFrame.getApplication().getPackageManager().getPackageInfo(FastFrame.getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int versionCode() {
        return info().versionCode;
    }

    public static String versionName() {
        return info().versionName;
    }
}
