/*
 * Starts ShareSDK shares to QQ, WeChat friends, WeChat Moments and Sina Weibo, either as a web
 * page built from the app config's share section or as a bitmap image. Each public method fills a
 * platform-specific ShareParams, stores the platform name under the NAME key and hands it to
 * onShare. onShare looks the platform up by that name, attaches a listener, starts the share and
 * shows a loading dialog. The listener's three outcomes are posted to the main thread, where they
 * dismiss the dialog, show a toast and pass the platform name to the caller's OnShareListener,
 * which may be null.
 */
package com.caltabex.robot.girl.login;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.AppConfig;
import com.caltabex.robot.girl.dialog.DialogLoading;
import com.caltabex.robot.girl.utils.Rsp;
import com.fast.library.ui.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShareHelper {

    /**
     * Key under which every share method stores the platform name; onShare reads it back to pick
     * the platform, so each caller must set it before calling onShare.
     */
    public static final String NAME = "name";

    /**
     * Simple class names of SDK exceptions; errors are matched by this name string, not by type,
     * here and in UserPlatformHelper.
     */
    public static final String WechatClientNotExistException = "WechatClientNotExistException";
    public static final String WechatTimelineNotSupportedException = "WechatTimelineNotSupportedException";
    public static final String WechatFavoriteNotSupportedException = "WechatFavoriteNotSupportedException";
    public static final String QQClientNotExistException = "QQClientNotExistException";


    /**
     * A client that is not installed or does not support the API gets a toast and returns false; a
     * null API object returns false with no toast. Only the WeChat share methods call this, so QQ
     * and Weibo shares skip any client check.
     */
    public static boolean isSupportWeChat(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (wxapi != null) {
            if (!wxapi.isWXAppInstalled()) {
                ToastUtil.get().shortToast("\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff01");
                return false;
            } else if (!wxapi.isWXAppSupportAPI()) {
                ToastUtil.get().shortToast("\u5f53\u524d\u7248\u672c\u5fae\u4fe1\u6682\u4e0d\u652f\u6301");
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 分享QQ
     */
    public static void onShareQQ(Context context, final OnShareListener listener) {
        // Reads the share title, subtitle, link and picture from the stored app config on each
        // call.
        AppConfig config = Rsp.readConfig();
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(config.share.pic);
        // QQ takes the link through setTitleUrl, where the other platforms use setUrl.
        sp.setTitleUrl(config.share.url);
        sp.setText(config.share.subTitle);
        sp.setTitle(config.share.title);
        sp.set(NAME, QQ.NAME);
        onShare(context, sp, listener);
    }

    /**
     * 分享朋友圈
     */

    public static void onShareWechatMoments(Context context, final OnShareListener listener) {
        if (isSupportWeChat(context)) {
            AppConfig config = Rsp.readConfig();
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageUrl(config.share.pic);
            sp.setUrl(config.share.url);
            sp.setTitle(config.share.title);
            sp.set(NAME, WechatMoments.NAME);
            onShare(context, sp, listener);
        }
    }

    /**
     * Image shares carry only the bitmap data, with no title, text or link, and read no config.
     */
    public static void onShareWechatMomentsImage(Context context, Bitmap bitmap, final OnShareListener listener) {
        if (isSupportWeChat(context)) {
            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageData(bitmap);
            sp.set(NAME, WechatMoments.NAME);
            onShare(context, sp, listener);
        }
    }

    public static void onShareSinaWeibo(Context context, final OnShareListener listener) {
        AppConfig config = Rsp.readConfig();
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(config.share.pic);
        sp.setUrl(config.share.url);
        sp.setTitle(config.share.title);
        sp.set(NAME, SinaWeibo.NAME);
        onShare(context, sp, listener);
    }

    /**
     * Unlike the WeChat image share, this runs without checking for an installed client.
     */
    public static void onShareSinaWeiboImage(Context context, Bitmap bitmap, final OnShareListener listener) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(bitmap);
        sp.set(NAME, SinaWeibo.NAME);
        onShare(context, sp, listener);
    }

    public static void onShareWechat(Context context, final OnShareListener listener) {
        if (isSupportWeChat(context)) {
            AppConfig config = Rsp.readConfig();
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setImageUrl(config.share.pic);
            sp.setUrl(config.share.url);
            sp.setTitle(config.share.title);
            sp.setText(config.share.subTitle);
            sp.set(NAME, Wechat.NAME);
            onShare(context, sp, listener);
        }
    }

    public static void onShareWechatImage(Context context, Bitmap bitmap, final OnShareListener listener) {
        if (isSupportWeChat(context)) {
            Wechat.ShareParams sp = new Wechat.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageData(bitmap);
            sp.set(NAME, Wechat.NAME);
            onShare(context, sp, listener);
        }
    }

    private static void onShare(Context context, Platform.ShareParams sp, final OnShareListener listener) {
        // The SDK is initialized on every share, so sharing does not depend on UserPlatformHelper
        // having done it.
        ShareSDK.initSDK(context);
        // name is final so the anonymous listener below can capture it and report which platform
        // finished.
        final String name = sp.get(NAME, String.class);
        Platform platform = ShareSDK.getPlatform(name);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                shareSuccess(name, listener);
            }

            @Override
            public void onError(Platform platform, int action, final Throwable throwable) {
                shareFailed(name, throwable, listener);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                shareCancel(name, listener);
            }
        });
        platform.share(sp);
        // The dialog is shown once the share has started, and whichever of shareSuccess,
        // shareFailed or shareCancel runs dismisses it.
        DialogLoading.showLoading(context, R.string.share_loading, true, true);
    }

    /**
     * Posts to the main thread through Observable.just and observeOn, because the dialog and toast
     * must run there whatever thread the SDK callback used. The emitted string is the platform
     * name passed on to the listener.
     */
    private static void shareFailed(String name, final Throwable throwable, final OnShareListener listener) {
        Observable.just(name).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                DialogLoading.dismissLoading();
                // The three WeChat exception names share one toast; every other failure gets the
                // generic failure toast.
                switch (throwable.getClass().getSimpleName()) {
                    case WechatClientNotExistException:
                    case WechatTimelineNotSupportedException:
                    case WechatFavoriteNotSupportedException: {
                        ToastUtil.get().shortToast("\u5f53\u524d\u7248\u672c\u5fae\u4fe1\u6682\u4e0d\u652f\u6301");
                        break;
                    }
                    default: {
                        ToastUtil.get().shortToast("\u5206\u4eab\u5931\u8d25");
                        break;
                    }
                }
                // A null listener only skips the callback; the dialog and toast still run.
                if (listener != null) {
                    listener.shareFailed(s);
                }
            }
        });

    }

    /**
     * Same main-thread posting as shareFailed, with a cancel toast and shareCancel.
     */
    private static void shareCancel(String name, final OnShareListener listener) {
        Observable.just(name).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                DialogLoading.dismissLoading();
                ToastUtil.get().shortToast("\u53d6\u6d88\u5206\u4eab");
                if (listener != null) {
                    listener.shareCancel(s);
                }
            }
        });
    }

    /**
     * Same main-thread posting as shareFailed, with a success toast and shareSuccess.
     */
    private static void shareSuccess(String name, final OnShareListener listener) {
        Observable.just(name).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                DialogLoading.dismissLoading();
                ToastUtil.get().shortToast("\u5206\u4eab\u6210\u529f");
                if (listener != null) {
                    listener.shareSuccess(s);
                }
            }
        });
    }

}
