// Stand-in for ShareSDK's Platform: shares and signs in against a local account, reporting to the listener on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final String mName;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;

    Platform(Context context, String name) {
        mName = name;
        mDb = new PlatformDb(context, name);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public boolean isValid() {
        return mDb.getToken() != null;
    }

    public void removeAccount() {
        mDb.removeAccount();
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /**
     * Unlike ShareSDK, which sends the content to the platform, this stub sends nothing and only
     * reports completion with a copy of the parameters.
     */
    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<>(params.mParams));
    }

    /** Authorizes first when needed; the user map uses the keys of the platform's own user info. */
    public void showUser(String account) {
        // Where ShareSDK authorizes through the platform and fetches the profile from it, this
        // stub makes a local account and reads it back.
        if (!isValid()) {
            mDb.authorize();
        }
        HashMap<String, Object> user = new HashMap<>();
        String id = mDb.getUserId();
        if ("SinaWeibo".equals(mName)) {
            user.put("idstr", id);
            user.put("name", mDb.getUserName());
            user.put("profile_image_url", mDb.getUserIcon());
        } else {
            user.put("unionid", id);
            user.put("nickname", mDb.getUserName());
            user.put("headimgurl", mDb.getUserIcon());
            user.put("figureurl_2", mDb.getUserIcon());
        }
        complete(ACTION_USER_INFOR, user);
    }

    /**
     * Nothing in this stub calls onError or onCancel; every action completes.
     */
    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener listener = mListener;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    public static class ShareParams {

        final HashMap<String, Object> mParams = new HashMap<>();

        public void set(String key, Object value) {
            mParams.put(key, value);
        }

        public <T> T get(String key, Class<T> type) {
            return type.cast(mParams.get(key));
        }

        public void setShareType(int shareType) {
            set("shareType", shareType);
        }

        public void setTitle(String title) {
            set("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            set("titleUrl", titleUrl);
        }

        public void setText(String text) {
            set("text", text);
        }

        public void setUrl(String url) {
            set("url", url);
        }

        public void setImageUrl(String imageUrl) {
            set("imageUrl", imageUrl);
        }

        public void setImageData(Bitmap imageData) {
            set("imageData", imageData);
        }
    }
}
