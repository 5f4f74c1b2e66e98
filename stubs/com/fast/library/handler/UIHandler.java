// Stand-in for FastLib's UIHandler: runs work on a background thread.
package com.fast.library.handler;

public class UIHandler {

    public static void subThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "UIHandler-sub");
        thread.setDaemon(true);
        thread.start();
    }
}
