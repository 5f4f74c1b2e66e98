/*
 * Holds the socket login id and image paths inside a BrainRobot folder on external storage, and
 * creates that folder when the class first loads.
 */
package com.caltabex.common.lib;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class RConstant {

    private static final String DIR = Environment.getExternalStorageDirectory() + File.separator + "BrainRobot";

    static {
        new File(DIR).mkdirs();
    }

    // socket 登录 uid：设备序列号
    public static String UID = Build.SERIAL;
    // 分享截图
    public static String SHARE_IMG = DIR + File.separator + "share.jpg";
    // 压缩后的人脸图片
    public static String FACE_IMAGE = DIR + File.separator + "face.jpg";
}
