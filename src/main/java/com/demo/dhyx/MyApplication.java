/*
 * Application class that only runs the plugin base class's onCreate.
 */
package com.demo.dhyx;

import gank.com.andriodgamesdk.PluginApplication;

public class MyApplication extends PluginApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
