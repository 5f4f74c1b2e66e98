// Stand-in for FastLib's KeyBoardUtils: shows/hides the soft keyboard for a view, from any thread.
package com.fast.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    public static void showSoftInput(final View view) {
        onMain(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                imm(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void hiddenSoftInput(final View view) {
        onMain(new Runnable() {
            @Override
            public void run() {
                imm(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private static InputMethodManager imm(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
