/*
 * Base class for devices: each subclass supplies onCreate and onDestory and gets shared helpers
 * for logging to both the logger and the event bus, for raw writes and for an open check.
 */
package com.garvira.AndroidSDK.hardware;

import android.os.Handler;

import com.caltabex.common.lib.utils.RobotLogger;
import com.caltabex.robot.girl.helper.EventType;
import com.fast.library.utils.EventUtils;
import com.garvira.AndroidSDK.HardwareControler;

public abstract class IHardware{
    public Handler mHandler;
    /**
     * new Handler() binds to the calling thread's Looper, so a subclass must be constructed on a
     * thread that has one.
     */
    public IHardware(){
        mHandler = new Handler();
    }
    abstract void onCreate();
    abstract void onDestory();
    public void print(String log){
        RobotLogger.sLogger.info(log);
        EventUtils.postData(EventType.EVENT_PRINT,log);
    }

    public int write(int devfd, byte[] datasMatrix){
        return HardwareControler.write(devfd, datasMatrix);
    }

    public boolean isOpen(int devfd){
        return devfd != -1;
    }
}
