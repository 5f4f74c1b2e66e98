// Stand-in for FastLib's NetUtils: whether the device has a connected network.
package com.fast.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fast.library.FastFrame;

public class NetUtils {

    public static boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) FastFrame.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
