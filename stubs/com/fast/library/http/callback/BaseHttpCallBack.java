// Stand-in for FastLib's http module: a request's callback; convert runs off the main thread, the rest on it.
package com.fast.library.http.callback;

public abstract class BaseHttpCallBack<T> {

    public void onStart() {
    }

    public abstract T convert(String body) throws Exception;

    public abstract void onSuccess(T result);

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
