// Stand-in for ShareSDK's PlatformDb: the platform's local account (id, name, icon, gender, token) in SharedPreferences.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PlatformDb {

    private final SharedPreferences mSp;
    private final String mPlatform;

    PlatformDb(Context context, String platform) {
        mSp = context.getSharedPreferences("sharesdk_" + platform, Context.MODE_PRIVATE);
        mPlatform = platform;
    }

    /** The account is made on the first authorization and kept; each authorization gets a new token. */
    void authorize() {
        String id = getUserId();
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            mSp.edit().putString("userId", id)
                    .putString("userName", mPlatform + "用户" + id.substring(0, 6))
                    .putString("userIcon", "")
                    .putString("userGender", "")
                    .apply();
        }
        mSp.edit().putString("token", UUID.randomUUID().toString()).apply();
    }

    void removeAccount() {
        mSp.edit().remove("token").apply();
    }

    String getToken() {
        return mSp.getString("token", null);
    }

    String getUserName() {
        return mSp.getString("userName", null);
    }

    String getUserIcon() {
        return mSp.getString("userIcon", null);
    }

    public String getUserId() {
        return mSp.getString("userId", null);
    }

    public String getUserGender() {
        return mSp.getString("userGender", null);
    }
}
