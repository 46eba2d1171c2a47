/*
 * Callback contract for SDK initialization: success or failure with a context or an error code,
 * and exiting the game.
 */
package com.renribex.sdkcommunication.listener;

import android.app.Activity;
import android.content.Context;

public interface SdkInitListener {
    void onSucceed(Context context);

    void onError(Context context);

    void onError(int errcode, String msg);

    void exitGame(Activity activity);
}
