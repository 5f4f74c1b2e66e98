// Stand-in for FastLib's http module: requests over okhttp; callbacks run on the Android main thread.
package com.fast.library.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fast.library.http.callback.BaseHttpCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void post(String url) {
        send("POST", url, null, null);
    }

    public static void post(String url, RequestParams params) {
        send("POST", url, params, null);
    }

    public static void post(String url, BaseHttpCallBack callBack) {
        send("POST", url, null, callBack);
    }

    public static void post(String url, RequestParams params, BaseHttpCallBack callBack) {
        send("POST", url, params, callBack);
    }

    public static void get(String url) {
        send("GET", url, null, null);
    }

    public static void get(String url, RequestParams params) {
        send("GET", url, params, null);
    }

    public static void get(String url, BaseHttpCallBack callBack) {
        send("GET", url, null, callBack);
    }

    public static void get(String url, RequestParams params, BaseHttpCallBack callBack) {
        send("GET", url, params, callBack);
    }

    public static void put(String url) {
        send("PUT", url, null, null);
    }

    public static void put(String url, RequestParams params) {
        send("PUT", url, params, null);
    }

    public static void put(String url, BaseHttpCallBack callBack) {
        send("PUT", url, null, callBack);
    }

    public static void put(String url, RequestParams params, BaseHttpCallBack callBack) {
        send("PUT", url, params, callBack);
    }

    public static void head(String url) {
        send("HEAD", url, null, null);
    }

    public static void head(String url, RequestParams params) {
        send("HEAD", url, params, null);
    }

    public static void head(String url, BaseHttpCallBack callBack) {
        send("HEAD", url, null, callBack);
    }

    public static void head(String url, RequestParams params, BaseHttpCallBack callBack) {
        send("HEAD", url, params, callBack);
    }

    public static void delete(String url) {
        send("DELETE", url, null, null);
    }

    public static void delete(String url, RequestParams params) {
        send("DELETE", url, params, null);
    }

    public static void delete(String url, BaseHttpCallBack callBack) {
        send("DELETE", url, null, callBack);
    }

    public static void delete(String url, RequestParams params, BaseHttpCallBack callBack) {
        send("DELETE", url, params, callBack);
    }

    public static void patch(String url) {
        send("PATCH", url, null, null);
    }

    public static void patch(String url, RequestParams params) {
        send("PATCH", url, params, null);
    }

    public static void patch(String url, BaseHttpCallBack callBack) {
        send("PATCH", url, null, callBack);
    }

    public static void patch(String url, RequestParams params, BaseHttpCallBack callBack) {
        send("PATCH", url, params, callBack);
    }

    /** Cancels the requests made with this url. */
    public static void cancel(String url) {
        cancel(url, true);
    }

    /** Cancels the requests whose url holds this key. */
    public static void cancelKey(String key) {
        cancel(key, false);
    }

    private static void cancel(String s, boolean whole) {
        List<Call> calls = new ArrayList<>(CLIENT.dispatcher().queuedCalls());
        calls.addAll(CLIENT.dispatcher().runningCalls());
        for (Call call : calls) {
            String url = (String) call.request().tag();
            if (whole ? url.equals(s) : url.contains(s)) call.cancel();
        }
    }

    /** GET, HEAD and DELETE carry the params in the query, the others in the body. */
    private static void send(String method, String url, RequestParams params, final BaseHttpCallBack callBack) {
        if (params == null) params = new RequestParams();
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        boolean hasBody = "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method);
        if (!hasBody) params.addTo(u);
        Request request = new Request.Builder().url(u.build()).method(method, hasBody ? params.body() : null).tag(url).build();
        final Handler ui = new Handler(Looper.getMainLooper());
        if (callBack != null) ui.post(callBack::onStart);
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("HttpRequest", url, e);
                if (!call.isCanceled()) deliver(ui, callBack, -1, "网络连接失败", null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String body = null;
                Object result = null;
                try {
                    body = response.body().string();
                    if (callBack != null && response.isSuccessful()) result = callBack.convert(body);
                } catch (Exception e) {
                    code = -1;
                    body = String.valueOf(e.getMessage());
                } finally {
                    response.close();
                }
                deliver(ui, callBack, code, body, result);
            }
        });
    }

    private static void deliver(Handler ui, final BaseHttpCallBack callBack, final int code, final String msg, final Object result) {
        if (callBack == null) return;
        ui.post(() -> {
            if (code / 100 == 2) callBack.onSuccess(result);
            else callBack.onFailure(code, msg);
            callBack.onFinish();
        });
    }
}
