// Stand-in for FastLib's ToastUtil: short toasts, shown on the main thread from any thread.
package com.fast.library.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fast.library.FastFrame;

public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ToastUtil get() {
        return INSTANCE;
    }

    public void shortToast(int resId) {
        shortToast(FastFrame.getApplication().getString(resId));
    }

    public void shortToast(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FastFrame.getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
