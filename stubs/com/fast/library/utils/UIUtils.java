// Stand-in for FastLib's UIUtils: resources, inflation and screen size through the application context.
package com.fast.library.utils;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.fast.library.FastFrame;

public class UIUtils {

    public static int getColor(int colorId) {
        return ContextCompat.getColor(FastFrame.getApplication(), colorId);
    }

    public static String getString(int stringId) {
        return FastFrame.getApplication().getString(stringId);
    }

    public static View inflate(int layoutId) {
        return LayoutInflater.from(FastFrame.getApplication()).inflate(layoutId, null);
    }

    public static int screenWidth() {
        return FastFrame.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
