/*
 * The proxy's GameApi is used through this interface, and the SDK's GameApi calls it from its own
 * lifecycle methods with the same activity.
 */
package com.renribex.sdkproxy.listener;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The activity lifecycle calls that the SDK hands on to the channel proxy.
 */
public interface SdkControllorListener {
    void onCreate(Activity currentActivity);

    void onResume(Activity currentActivity);

    void onPause(Activity currentActivity);

    void onStart(Activity currentActivity);

    void onRestart(Activity currentActivity);

    void onStop(Activity currentActivity);

    void onDestroy(Activity currentActivity);

    /**
     * Spelt onNewItent; GameApi.onNewIntent calls it.
     */
    void onNewItent(Activity currentActivity, Intent intent);

    void onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Takes no activity, so GameApi drops the activity it is given.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
