/*
 * Reports a real-name check; realNameError carries no reason.
 */
package com.renribex.sdkproxy.listener;

public interface SdkRealNameListener {
    /**
     * @param type 0 for an adult, 1 for a minor
     */
    void realNameSucess(int type);

    void realNameError();
}
