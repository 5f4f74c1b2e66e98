// Stand-in for FastLib's SDCardUtils: the external storage root (no trailing separator).
package com.fast.library.utils;

import android.os.Environment;

public class SDCardUtils {

    public static String getExternalStorage() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
