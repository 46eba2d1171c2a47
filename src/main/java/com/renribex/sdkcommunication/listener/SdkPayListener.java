/*
 * GameApi.sdkPayPrice reports both proxy cancellations and proxy failures through payError.
 */
package com.renribex.sdkcommunication.listener;

public interface SdkPayListener {
    void paySucess();

    /**
     * errorCode is one of GameConfig's RESULT_ codes.
     */
    void payError(int errorCode, String msg);
}
