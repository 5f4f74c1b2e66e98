// Stand-in for the Qupai media runtime's ApplicationGlue: keeps the application context; no native code.
package com.duanqu.qupai.jni;

import android.content.Context;

public class ApplicationGlue {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
