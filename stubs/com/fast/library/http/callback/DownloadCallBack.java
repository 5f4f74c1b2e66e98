// Stand-in for FastLib's http module: a download's callback, called on the main thread.
package com.fast.library.http.callback;

import java.io.File;

public abstract class DownloadCallBack {

    public void onProgress(long done, long total) {
    }

    public abstract void onSuccess(File file);

    public void onFailure(int errorCode, String msg) {
    }
}
