/*
 * Centralizes persistence. The SPUtils store named "brainrobot" holds the user id, robot and app
 * configuration as Gson JSON, and the usage timer. The ACache named "brainrobot_cache" holds user
 * info and token with an expiry. The Key constants are shared with other classes such as
 * RobotUtils.getUserId. startAppTimer must run before stopAppTimer for a non-zero duration to be
 * recorded.
 */
package com.caltabex.robot.girl.utils;

import android.os.SystemClock;

import com.caltabex.robot.girl.bean.AppConfig;
import com.caltabex.robot.girl.bean.UserBean;
import com.fast.library.FastFrame;
import com.fast.library.utils.ACache;
import com.fast.library.utils.GsonUtils;
import com.fast.library.utils.SPUtils;

public class Rsp {

    private static SPUtils sp = SPUtils.getInstance("brainrobot");

    private static final ACache mCache = ACache.get(FastFrame.getApplication(), "brainrobot_cache");

    public interface Key {
        String USERID = "USERID";
        String ROBOT_CONFIG = "ROBOT_CONFIG";
        String APP_CONFIG = "APP_CONFIG";
        String USER_TOKEN = "USER_TOKEN";
        String USER_INFO = "USER_INFO";
        String USE_DURATION = "USE_DURATION";
        String GET_DURATION = "GET_DURATION";
    }

    public static SPUtils getSp(){
        return sp;
    }

    public static ACache getACache(){
        return mCache;
    }

    public static void saveRobotConfig(AppConfig.RobotBean config) {
        // A null config is ignored and leaves the stored value as it was.
        if(config != null){
            sp.write(Key.ROBOT_CONFIG, GsonUtils.toJson(config));
        }
    }

    public static AppConfig.RobotBean getRobotConfig() {
        return GsonUtils.toBean(sp.readString(Key.ROBOT_CONFIG), AppConfig.RobotBean.class);
    }

    public static void saveConfig(AppConfig config) {
        if(config != null){
            sp.write(Key.APP_CONFIG, GsonUtils.toJson(config));
        }
    }

    public static void saveUser(UserBean userBean) {
        // Entries expire after 60 * 60 * 24 * 20 = 1,728,000, which is 20 days counted in seconds.
        mCache.put(Key.USER_INFO,GsonUtils.toJson(userBean),60 * 60 * 24 * 20);
    }

    public static void saveUserToken(String userBeanToken) {
            mCache.put(Key.USER_TOKEN,userBeanToken,60 * 60 * 24 * 20);
    }

    public static String getUserInfo(){
        return mCache.getAsString(Rsp.Key.USER_INFO);
    }

    public static AppConfig readConfig() {
        return GsonUtils.toBean(sp.readString(Key.APP_CONFIG), AppConfig.class);
    }

    public static void startAppTimer(){
        sp.write(Key.USE_DURATION,SystemClock.elapsedRealtime());
    }

    public static void stopAppTimer(){
        // Both timestamps come from SystemClock.elapsedRealtime, in milliseconds since boot. A
        // start of 0 counts as never started and stores 0. Example: start 10,000 and stop 70,500
        // store 60 seconds.
        long startTime = sp.readLong(Rsp.Key.USE_DURATION);
        if(startTime != 0){
            long stopTime = SystemClock.elapsedRealtime();
            sp.write(Key.GET_DURATION,(stopTime-startTime)/1000);
        }else {
            sp.write(Key.GET_DURATION,0);
        }
    }

    /**
     * Returns the last duration stored by stopAppTimer, in whole seconds.
     */
    public static long readDuration(){
        return sp.readLong(Key.GET_DURATION);
    }
}
