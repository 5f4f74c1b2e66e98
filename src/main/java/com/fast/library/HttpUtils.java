package com.fast.library;

import android.text.TextUtils;

import com.fast.library.http.HttpRequest;
import com.fast.library.http.RequestParams;
import com.fast.library.http.callback.BaseHttpCallBack;
import com.fast.library.http.callback.DownloadCallBack;
import com.fast.library.http.download.FileDownloadTask;

import java.io.File;

/**
 * 这是对封装的 http包的封装
 */

public class HttpUtils {
    /**
     * Holds only static forwarding methods, so no instance is ever needed.
     */
    private HttpUtils(){}
    /**
     * post请求
     *
     * @param url 子地址或者全路径
     */
    public static void post(String url) {
        // Every request overload passes its arguments unchanged to HttpRequest; only the download
        // methods check their input here.
        HttpRequest.post(url);
    }

    /**
     * post请求
     *
     * @param url    子地址或者全路径
     * @param params http请求参数
     */
    public static void post(String url, RequestParams params) {
        HttpRequest.post(url, params);
    }

    /**
     * post请求
     *
     * @param url       子地址或者全路径
     * @param callBack 请求回调
     */
    public static void post(String url, BaseHttpCallBack callBack) {
        HttpRequest.post(url, callBack);
    }

    /**
     * post请求
     *
     * @param url       子地址或者全路径
     * @param params    http请求参数
     * @param httpCallBack 请求回调
     */
    public static void post(String url, RequestParams params, BaseHttpCallBack httpCallBack) {
        HttpRequest.post(url, params, httpCallBack);
    }

    /**
     * get请求
     *
     * @param url 子地址或者全路径
     */
    public static void get(String url) {
        HttpRequest.get(url);
    }

    /**
     * get请求
     *
     * @param url    子地址或者全路径
     * @param params http请求参数
     */
    public static void get(String url, RequestParams params) {
        HttpRequest.get(url, params);
    }

    /**
     * get请求
     *
     * @param url      子地址或者全路径
     * @param httpCallBack 请求回调
     */
    public static void get(String url, BaseHttpCallBack httpCallBack) {
        HttpRequest.get(url, httpCallBack);
    }

    /**
     * get请求
     *
     * @param url          子地址或者全路径
     * @param params       http请求参数
     * @param httpCallBack 请求回调
     */
    public static void get(String url, RequestParams params, BaseHttpCallBack httpCallBack) {
        HttpRequest.get(url, params, httpCallBack);
    }

    /**
     * put请求
     *
     * @param url 子地址或者全路径
     */
    public static void put(String url) {
        HttpRequest.put(url);
    }

    /**
     * put请求
     *
     * @param url    子地址或者全路径
     * @param params http请求参数
     */
    public static void put(String url, RequestParams params) {
        HttpRequest.put(url, params);
    }

    /**
     * put请求
     *
     * @param url       子地址或者全路径
     * @param httpCallBack 请求回调
     */
    public static void put(String url, BaseHttpCallBack httpCallBack) {
        HttpRequest.put(url, httpCallBack);
    }

    /**
     * put请求
     *
     * @param url          子地址或者全路径
     * @param params       http请求参数
     * @param httpCallBack 请求回调
     */
    public static void put(String url, RequestParams params, BaseHttpCallBack httpCallBack) {
        HttpRequest.put(url, params, httpCallBack);
    }

    /**
     * head请求
     *
     * @param url 子地址或者全路径
     */
    public static void head(String url) {
        HttpRequest.head(url);
    }

    /**
     * head请求
     *
     * @param url    子地址或者全路径
     * @param params http请求参数
     */
    public static void head(String url, RequestParams params) {
        HttpRequest.head(url, params);
    }

    /**
     * head请求
     *
     * @param url       子地址或者全路径
     * @param httpCallBack 请求回调
     */
    public static void head(String url, BaseHttpCallBack httpCallBack) {
        HttpRequest.head(url, httpCallBack);
    }

    /**
     * head请求
     *
     * @param url          子地址或者全路径
     * @param params       http请求参数
     * @param httpCallBack 请求回调
     */
    public static void head(String url, RequestParams params, BaseHttpCallBack httpCallBack) {
        HttpRequest.head(url, params, httpCallBack);
    }

    /**
     * delete请求
     *
     * @param url 子地址或者全路径
     */
    public static void delete(String url) {
        HttpRequest.delete(url);
    }

    /**
     * delete请求
     *
     * @param url    子地址或者全路径
     * @param params http请求参数
     */
    public static void delete(String url, RequestParams params) {
        HttpRequest.delete(url, params);
    }

    /**
     * delete请求
     *
     * @param url       子地址或者全路径
     * @param httpCallBack 请求回调
     */
    public static void delete(String url, BaseHttpCallBack httpCallBack) {
        HttpRequest.delete(url, httpCallBack);
    }

    /**
     * delete请求
     *
     * @param url          子地址或者全路径
     * @param params       http请求参数
     * @param httpCallBack 请求回调
     */
    public static void delete(String url, RequestParams params, BaseHttpCallBack httpCallBack) {
        HttpRequest.delete(url, params, httpCallBack);
    }
    /**
     * patch请求
     *
     * @param url 子地址或者全路径
     */
    public static void patch(String url) {
        HttpRequest.patch(url);
    }

    /**
     * patch请求
     *
     * @param url    子地址或者全路径
     * @param params http请求参数
     */
    public static void patch(String url, RequestParams params) {
        HttpRequest.patch(url, params);
    }

    /**
     * patch请求
     *
     * @param url       子地址或者全路径
     * @param httpCallBack 请求回调
     */
    public static void patch(String url, BaseHttpCallBack httpCallBack) {
        HttpRequest.patch(url, httpCallBack);
    }

    /**
     * patch请求
     *
     * @param url          子地址或者全路径
     * @param params       http请求参数
     * @param httpCallBack 请求回调
     */
    public static void patch(String url, RequestParams params, BaseHttpCallBack httpCallBack) {
        HttpRequest.patch(url, params, httpCallBack);
    }

    /**
     * 取消请求
     *
     * @param url 请求地址
     */
    public static void cancel(String url) {
        // Cancels by request address, while cancelKey cancels by key; the two are separate
        // lookups.
        HttpRequest.cancel(url);
    }

    /**
     * 按key取消请求
     *
     * @param key 请求的key
     */
    public static void cancelKey(String key) {
        HttpRequest.cancelKey(key);
    }

    /**
     * 文件下载
     *
     * @param path         下载保存的路径
     * @param httpCallBack 请求回调
     */
    public static void download(String url, String path,String fileName, DownloadCallBack httpCallBack) {
        // Joins folder and name, e.g. "/sdcard/dl" and "a.apk" give "/sdcard/dl/a.apk". A null
        // path uses fileName alone; a null fileName throws NullPointerException.
        File file = new File(path, fileName);
        // Delegates so the url and file checks live in one place.
        download(url,file,httpCallBack);
    }
    public static void download(String url,  File file) {
        // Passes a null callback, so this overload reports no progress or result to the caller.
        download(url,file,null);
    }
    public static void download(String url,  File file,DownloadCallBack httpCallBack) {
        // A null or empty url, or a null file, returns silently: no task starts and the callback
        // is never called.
        if (!TextUtils.isEmpty(url) && file!=null)
        {
            // A new task is built and started on every call; it is kept only in a local variable,
            // so this class keeps no handle to it afterwards.
            FileDownloadTask task = new FileDownloadTask(url,file,httpCallBack);
            task.execute();
        }

    }
}
