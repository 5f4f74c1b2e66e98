/*
 * Static facade over a single live-push session. init loads the native media libraries and their
 * glue for the application; onCreate then builds an ALivePusherManager for a screen and attaches
 * the listener, and the lifecycle methods forward to that shared manager. getErrorMsg turns error
 * codes into Chinese messages.
 */
package com.caltabex.robot.girl.live;

import android.app.Activity;
import android.app.Application;
import android.view.SurfaceView;

import com.duanqu.qupai.jni.ApplicationGlue;

public class ALivePusher {
    private static ALivePusherManager mLiveManager;

    public static void init(Application context) {
        // The native libraries are loaded before ApplicationGlue.initialize is called, with
        // gnustl_shared, the NDK shared C++ runtime, first.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("qupai-media-thirdparty");
        System.loadLibrary("qupai-media-jni");
        ApplicationGlue.initialize(context);
    }

    public static String getErrorMsg(int errorCode) {
        String errorMsg;
        switch (errorCode) {
            // Any code not listed falls to this reconnect message; placing default first does not
            // change which case matches.
            default:
                errorMsg = "网络连接中断,请重新开播！";
                break;
            case -104:
                errorMsg = "服务器关闭链接";
                break;
            case -1:
                errorMsg = "操作不允许";
                break;
            case -1313558101:
                errorMsg = "鉴权失败";
                break;
            case -12:
                errorMsg = "内存不足";
                break;
            case -22:
                errorMsg = "非法参数";
                break;
            case -5:
                errorMsg = "I/O错误";
                break;
            case -32:
                errorMsg = "管道中断";
                break;
        }
        return errorMsg;
    }

    public static void onCreate(Activity activity, SurfaceView surfaceView, ALiveRequestBuilder builder, ALiveListener listener) {
        mLiveManager = new ALivePusherManager(activity, surfaceView, builder);
        mLiveManager.setPushListener(listener);
    }

    /**
     * Valid only between onCreate and onDestroy; otherwise mLiveManager is null and this throws
     * NullPointerException.
     */
    public static void onResume() {
        mLiveManager.onResume();
    }

    public static void onStop() {
        mLiveManager.onStop();
    }

    public static void onDestroy() {
        mLiveManager.onDestroy();
        mLiveManager = null;
    }

    /**
     * Null before onCreate and after onDestroy.
     */
    public static ALivePusherManager getManager() {
        return mLiveManager;
    }
}
