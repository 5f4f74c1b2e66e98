// Stand-in for FastLib's FastFrame: holds the Application that the app hands over at start-up.
package com.fast.library;

import android.app.Application;

public class FastFrame {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
