/*
 * Stand-in for the platform's sign-in and billing SDK (com.flamingo.sdk.access), which no registry
 * serves: gives the one stand-in API.
 */
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {
    /**
     * The platform as this process sees it; a test may start from a fresh one.
     */
    public static StandInGPApi standIn = new StandInGPApi();

    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(standIn);
    }

    public static IGPApi getGPApi() {
        return standIn;
    }
}
