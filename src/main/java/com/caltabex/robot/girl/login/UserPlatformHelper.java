/*
 * Runs third-party login through ShareSDK and delivers the user's profile as a PlatformUserInfo.
 * The constructor initializes the SDK, platformLogin starts a login for one of the PLATFORM_
 * names, and an inner PlatformListener turns the SDK's outcome into OnLoadListener calls.
 * onDestory stops the SDK when the owner is done.
 */
package com.caltabex.robot.girl.login;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.dialog.DialogLoading;
import com.caltabex.robot.girl.http.OnLoadListener;

import java.util.HashMap;

public class UserPlatformHelper {

    public static final String PLATFORM_WECHAT = Wechat.NAME;//微信登录
    public static final String PLATFORM_SINA = SinaWeibo.NAME;//新浪微博登陆
    public static final String PLATFORM_QQ = QQ.NAME;//QQ登录

    private Context context;

    public UserPlatformHelper(Context context) {
        this.context = context;
        init(context);
    }


    private void init(Context context) {
        ShareSDK.initSDK(context);
    }

    public void onDestory() {
        ShareSDK.stopSDK();
    }

    public void platformLogin(final String type, OnLoadListener<PlatformUserInfo> listener) {
        DialogLoading.showLoading(context, R.string.user_login_loading, false, false);
        Platform platform = ShareSDK.getPlatform(context, type);
        platform.setPlatformActionListener(new PlatformListener(type, listener));
        // A platform that is already authorized has its stored account removed, so the user is
        // asked to log in again rather than the last account being reused.
        if (platform.isValid()) {
            platform.removeAccount();
        }
        if (listener != null) {
            listener.onStart();
        }
        // Starts the profile request, whose result reaches PlatformListener.
        platform.showUser(null);
    }

    private class PlatformListener implements PlatformActionListener {

        private OnLoadListener<PlatformUserInfo> mListener;
        private String platformName;

        public PlatformListener(String type, OnLoadListener<PlatformUserInfo> listener) {
            platformName = type;
            mListener = listener;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            DialogLoading.dismissLoading();
            // Other actions, or a null listener, end with the dialog dismissed and nothing
            // reported. The added ID and gender fill keys that create reads. An unknown type makes
            // create return null, which is passed to onSuccess.
            if (action == Platform.ACTION_USER_INFOR && mListener != null) {
                res.put("uid", platform.getDb().getUserId());
                res.put("sex", platform.getDb().getUserGender());
                mListener.onSuccess(PlatformUserInfo.create(platformName, res));
            }
        }


        @Override
        public void onError(Platform platform, int action, final Throwable throwable) {
            DialogLoading.dismissLoading();
            if (mListener != null) {
                String className = throwable.getClass().getSimpleName();
                // Errors are matched by exception simple name: the three WeChat names get one
                // message and all others a generic one.
                if (ShareHelper.WechatClientNotExistException.equals(className)//微信客户端不存在
                        || ShareHelper.WechatTimelineNotSupportedException.equals(className)//微信朋友圈不支持
                        || ShareHelper.WechatFavoriteNotSupportedException.equals(className)) {//微信收藏不支持
                    mListener.onError("暂不支持该版本微信");
                } else {
                    mListener.onError("登录失败");
                }
            }
        }


        @Override
        public void onCancel(Platform platform, int action) {
            DialogLoading.dismissLoading();
            if (mListener != null) {
                // Cancellation also goes through onError, told apart only by its message.
                mListener.onError("取消登录");
            }
        }
    }


}
