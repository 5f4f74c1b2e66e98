// Stand-in for ShareSDK's entry point: hands out one local sign-in/share Platform per platform name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

    private static Context sContext;
    private static final HashMap<String, Platform> sPlatforms = new HashMap<>();

    public static synchronized void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static synchronized void stopSDK() {
        sPlatforms.clear();
    }

    public static synchronized Platform getPlatform(Context context, String name) {
        initSDK(context);
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = sPlatforms.get(name);
        if (platform == null) {
            platform = new Platform(sContext, name);
            sPlatforms.put(name, platform);
        }
        return platform;
    }
}
