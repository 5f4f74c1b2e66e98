/*
 * Wraps the app's backend requests. Most public methods build a URL from the base string resource
 * plus a path, send form parameters through HttpUtils, and turn the text reply into a typed
 * result. They pass call() an OnLoadListener and a Reply, and call adapts the pair to a
 * StringCallBack, so both parse failures and HTTP failures reach onError as a message. The shared
 * Reply instances DONE and URLS, and the user() factory, hold the common checks. tulingReply
 * instead picks a bean class from the reply's type field and dispatches to an OnTulingReply
 * callback, and getConfig sends no request at all.
 */
package com.caltabex.robot.girl.http;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.caltabex.common.lib.RConstant;
import com.caltabex.robot.girl.R;
import com.caltabex.robot.girl.bean.AppConfig;
import com.caltabex.robot.girl.bean.CustomBean;
import com.caltabex.robot.girl.bean.FirBean;
import com.caltabex.robot.girl.bean.FoodBean;
import com.caltabex.robot.girl.bean.MusicBean;
import com.caltabex.robot.girl.bean.NewsBean;
import com.caltabex.robot.girl.bean.TextBean;
import com.caltabex.robot.girl.bean.TypeBean;
import com.caltabex.robot.girl.bean.UrlBean;
import com.caltabex.robot.girl.bean.UserBean;
import com.caltabex.robot.girl.helper.UserHelper;
import com.caltabex.robot.girl.interfaces.OnTulingReply;
import com.caltabex.robot.girl.item.ItemType;
import com.caltabex.robot.girl.login.PlatformUserInfo;
import com.caltabex.robot.girl.utils.Rsp;
import com.fast.library.FastFrame;
import com.fast.library.HttpUtils;
import com.fast.library.http.RequestParams;
import com.fast.library.http.callback.StringCallBack;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 后台接口：地址在 R.string.http_url，回调都在主线程
 */
public class DataManager {
    /**
     * Package-visible so FaceDataManager parses its replies with the same instance.
     */
    static final Gson GSON = new Gson();
    /**
     * Maps a reply's type field to the bean class that tulingReply parses the whole body into; a
     * type not listed here ends in errorReply.
     */
    private static final Map<String, Class<? extends TypeBean>> REPLY_TYPES = new HashMap<>();

    static {
        REPLY_TYPES.put(ItemType.TYPE_TEXT, TextBean.class);
        REPLY_TYPES.put(ItemType.TYPE_URL, UrlBean.class);
        REPLY_TYPES.put(ItemType.TYPE_NEWS, NewsBean.class);
        REPLY_TYPES.put(ItemType.TYPE_FOOD, FoodBean.class);
        REPLY_TYPES.put(ItemType.TYPE_CUSTOM, CustomBean.class);
    }

    /** Turns a reply body into the result; an exception's message goes to onError. */
    interface Reply<T> {
        T parse(String body) throws Exception;
    }

    /** Search replies of movies and pictures: a list of urls. */
    private static class Found {
        /**
         * Gson fills these fields by name from the JSON keys; returnMsg becomes the error text
         * when result is null or empty.
         */
        String returnMsg;
        ArrayList<String> result;
    }

    /**
     * No separator is added: the path is appended to the resource text exactly as it stands.
     */
    static String url(String path) {
        return FastFrame.getApplication().getString(R.string.http_url) + path;
    }

    /** onStart before the request, onSuccess or onError, then onFinish. */
    static <T> StringCallBack call(final OnLoadListener<T> listener, final Reply<T> reply) {
        return new StringCallBack() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(String body) {
                T result;
                try {
                    result = reply.parse(body);
                } catch (Exception e) {
                    // The return keeps a failed parse from also reaching listener.onSuccess.
                    listener.onError(e.getMessage());
                    return;
                }
                // Called outside the try, so an exception thrown by the listener itself is not
                // turned into onError.
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                listener.onError(msg);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public static void getConfig(OnLoadListener<Boolean> listener) {
        // The config comes from LocalData.appConfig rather than the network, so the start, success
        // and finish calls all happen synchronously in this order.
        listener.onStart();
        Rsp.saveConfig(GSON.fromJson(LocalData.appConfig, AppConfig.class));
        listener.onSuccess(true);
        listener.onFinish();
    }

    /** Succeeds only for a version newer than the installed one. */
    public static void checkUpdate(OnLoadListener<FirBean> listener) {
        HttpUtils.get(url("app/update"), call(listener, new Reply<FirBean>() {
            @Override
            public FirBean parse(String body) throws Exception {
                FirBean fir = GSON.fromJson(body, FirBean.class);
                Context context = FastFrame.getApplication();
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // Example: a reply version of "12" against an installed versionCode of 11 returns
                // the bean, while 11 or lower fails; a non-numeric version throws
                // NumberFormatException, which also ends in onError.
                long version = Long.parseLong(fir.version);
                if (version > info.versionCode) {
                    return fir;
                }
                // Throwing sends the up-to-date case to onError with this text rather than to
                // onSuccess.
                throw new Exception("已是最新版本");
            }
        }));
    }

    /** The server's reply as a user; fails with its message. */
    private static Reply<UserBean> user(final boolean save) {
        return new Reply<UserBean>() {
            @Override
            public UserBean parse(String body) throws Exception {
                UserBean user = GSON.fromJson(body, UserBean.class);
                // A reply that is not a success fails with the server's own message as the error
                // text.
                if (!user.isSuccess()) throw new Exception(user.message);
                // Only the login methods pass true; DONE passes false, so it checks success
                // without storing anything.
                if (save) {
                    UserHelper.save(user);
                    UserHelper.saveToken(user.token);
                }
                return user;
            }
        };
    }

    /** A reply that only tells whether the server did it; fails with its message. */
    private static final Reply<Boolean> DONE = new Reply<Boolean>() {
        @Override
        public Boolean parse(String body) throws Exception {
            // Any successful reply yields true, because user(false) either throws or returns the
            // parsed bean.
            return user(false).parse(body) != null;
        }
    };

    public static void sendSmsCode(String phone, OnLoadListener<Boolean> listener) {
        HttpUtils.post(url("sms/send"), new RequestParams().put("phone", phone), call(listener, DONE));
    }

    public static void mobileLogin(String phone, String code, OnLoadListener<UserBean> listener) {
        RequestParams params = new RequestParams().put("phone", phone).put("code", code);
        // user(true) stores the user and token inside parse, so both are saved before the
        // listener's onSuccess runs.
        HttpUtils.post(url("user/login"), params, call(listener, user(true)));
    }

    public static void thridLogin(PlatformUserInfo info, OnLoadListener<UserBean> listener) {
        RequestParams params = new RequestParams().put("platform", info.getPlatformName()).put("unionid", info.getUnionid())
                .put("nickname", info.getNickName()).put("avatar", info.getHeadImgUrl()).put("sex", info.getGender())
                .put("age", String.valueOf(info.getAge()));
        HttpUtils.post(url("user/third"), params, call(listener, user(true)));
    }

    public static void tulingReply(String text, final OnTulingReply reply) {
        // Uses its own callback instead of call(), because the result is one of several bean types
        // and failures go to errorReply without a message.
        HttpUtils.post(url("chat"), new RequestParams().put("info", text).put("uid", RConstant.UID), new StringCallBack() {
            @Override
            public void onSuccess(String body) {
                TypeBean bean = null;
                try {
                    // The first pass reads only the type field, and the second parses the same
                    // body as the mapped class; for example, type TYPE_NEWS yields a NewsBean and
                    // then reply.onNews.
                    Class<? extends TypeBean> type = REPLY_TYPES.get(GSON.fromJson(body, TypeBean.class).type);
                    if (type != null) bean = GSON.fromJson(body, type);
                } catch (Exception ignored) {
                }
                // A null bean, from an unknown type or a body that failed to parse, matches none
                // of the instanceof tests and ends in errorReply.
                if (bean instanceof TextBean) reply.onText((TextBean) bean);
                else if (bean instanceof UrlBean) reply.onUrl((UrlBean) bean);
                else if (bean instanceof NewsBean) reply.onNews((NewsBean) bean);
                else if (bean instanceof FoodBean) reply.onFood((FoodBean) bean);
                else if (bean instanceof CustomBean) reply.onCustom((CustomBean) bean);
                else reply.errorReply();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                reply.errorReply();
            }
        });
    }

    public static void translation(String text, StringCallBack callBack) {
        // The caller's callback receives the raw reply, because nothing is parsed here.
        HttpUtils.post(url("translate"), new RequestParams().put("text", text), callBack);
    }

    public static void searchMusic(String text, OnLoadListener<MusicBean> listener) {
        HttpUtils.get(url("music"), new RequestParams().put("keyword", text), call(listener, new Reply<MusicBean>() {
            @Override
            public MusicBean parse(String body) throws Exception {
                MusicBean music = GSON.fromJson(body, MusicBean.class);
                // An empty result is treated as a failure, with the server's returnMsg as the
                // error text.
                if (music.result == null || music.result.isEmpty()) throw new Exception(music.returnMsg);
                return music;
            }
        }));
    }

    public static void searchMovie(String text, OnLoadListener<ArrayList<String>> listener) {
        // URLS fails with returnMsg when the list is empty, so onSuccess always receives at least
        // one url.
        HttpUtils.get(url("movie"), new RequestParams().put("keyword", text), call(listener, URLS));
    }

    public static void searchPic(String text, OnLoadListener<String> listener) {
        HttpUtils.get(url("pic"), new RequestParams().put("keyword", text), call(listener, new Reply<String>() {
            @Override
            public String parse(String body) throws Exception {
                // URLS has already rejected an empty list, so get(0) stays in range; only the
                // first url is delivered.
                return URLS.parse(body).get(0);
            }
        }));
    }

    /** The urls of a search reply; fails with its message when there are none. */
    private static final Reply<ArrayList<String>> URLS = new Reply<ArrayList<String>>() {
        @Override
        public ArrayList<String> parse(String body) throws Exception {
            // Found declares only returnMsg and result, so Gson ignores any other keys in the
            // reply.
            Found found = GSON.fromJson(body, Found.class);
            if (found.result == null || found.result.isEmpty()) throw new Exception(found.returnMsg);
            return found.result;
        }
    };

    /** Mirrors the dialogue to customer service; no answer is awaited. */
    public static void sendCustomer(String text) {
        // Sent without a callback, so neither success nor failure is reported; the token is
        // whatever UserHelper last stored, for example through user(true) at login.
        HttpUtils.post(url("customer"), new RequestParams().put("uid", RConstant.UID)
                .put("token", UserHelper.getToken()).put("message", text));
    }

    public static void uploadRecord(String json, OnLoadListener<Boolean> listener) {
        // The json string travels as one form field, and DONE turns the reply into true or an
        // error message.
        RequestParams params = new RequestParams().put("uid", RConstant.UID).put("token", UserHelper.getToken()).put("data", json);
        HttpUtils.post(url("record"), params, call(listener, DONE));
    }
}
