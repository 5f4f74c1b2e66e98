/*
 * Reads the three speech service credentials from string resources into a list in a fixed order
 * (api key, secret key, app id), so callers read them by position.
 */
package com.caltabex.robot.girl.utils;

import com.caltabex.robot.girl.R;
import com.fast.library.utils.UIUtils;

import java.util.ArrayList;

public class RDiffUtils {

    /**
     * 百度语音：[0] api key，[1] secret key，[2] app id
     */
    public static ArrayList<String> getBaiduKey() {
        ArrayList<String> keys = new ArrayList<>();
        keys.add(UIUtils.getString(R.string.baidu_api_key));
        keys.add(UIUtils.getString(R.string.baidu_secret_key));
        keys.add(UIUtils.getString(R.string.baidu_app_id));
        return keys;
    }
}
