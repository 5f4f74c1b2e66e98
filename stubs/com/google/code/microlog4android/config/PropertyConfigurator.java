// Stand-in for microlog4android's PropertyConfigurator: no properties file ships with the app, so there is nothing to configure.
package com.google.code.microlog4android.config;

import android.content.Context;

public class PropertyConfigurator {

    private PropertyConfigurator() {
    }

    public static PropertyConfigurator getConfigurator(Context context) {
        return new PropertyConfigurator();
    }

    public void configure() {
    }
}
