/*
 * Runs once per process, before any activity. It sets up the fast library, the robot utilities,
 * Umeng and the file downloader in that order, then ensures the BrainRobot folder exists; mkdirs
 * leaves an existing folder untouched.
 */
package com.caltabex.robot.girl;

import android.app.Application;

import com.caltabex.robot.girl.helper.UmengHelper;
import com.fast.library.utils.SDCardUtils;
import com.caltabex.robot.girl.utils.RobotUtils;
import com.fast.library.FastFrame;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 应用入口：初始化框架、机器人硬件与日志、统计、下载器和配置目录
 */
public class RobotApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastFrame.init(this);
        RobotUtils.init(this);
        UmengHelper.init(this);
        FileDownloader.setup(this);
        // 机器人配置文件所在目录，RobotManager.init 在其中建文件
        new File(SDCardUtils.getExternalStorage(), "BrainRobot").mkdirs();
    }
}
