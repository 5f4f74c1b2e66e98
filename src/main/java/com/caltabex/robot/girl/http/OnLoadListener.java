/*
 * Async-load callback: subclasses must implement onSuccess; the start, error and finish hooks do
 * nothing unless overridden.
 */
package com.caltabex.robot.girl.http;

/**
 * 异步加载回调
 */
public abstract class OnLoadListener<T> {

    public abstract void onSuccess(T result);

    public void onError(String err) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
