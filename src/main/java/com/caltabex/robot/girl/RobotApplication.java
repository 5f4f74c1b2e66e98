package com.caltabex.robot.girl;

import android.app.Application;

import com.caltabex.robot.girl.helper.UmengHelper;
import com.caltabex.robot.girl.utils.RobotUtils;
import com.fast.library.FastFrame;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * 应用入口：初始化框架、机器人硬件与日志、统计和下载器
 */
public class RobotApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastFrame.init(this);
        RobotUtils.init(this);
        UmengHelper.init(this);
        FileDownloader.setup(this);
    }
}
