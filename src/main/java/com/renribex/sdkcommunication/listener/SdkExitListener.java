/*
 * GameApi.sdkExit hands this listener unchanged to the proxy's sdkExit.
 */
package com.renribex.sdkcommunication.listener;

import android.content.Context;

public interface SdkExitListener {
    void onExit(Context context);

    void cancelExit();
}
