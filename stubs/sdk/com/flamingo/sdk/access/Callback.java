/*
 * Stand-in for the platform's sign-in and billing SDK (com.flamingo.sdk.access), which no registry
 * serves: hands over the API once it is ready.
 */
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
