/*
 * GameApi.sdkPayPrice maps payCancel to RESULT_CANCELLED and payError to RESULT_FAILED.
 */
package com.renribex.sdkproxy.listener;

public interface SdkPayListener {
    void paySucess();

    void payCancel();

    void payError(String msg);
}
