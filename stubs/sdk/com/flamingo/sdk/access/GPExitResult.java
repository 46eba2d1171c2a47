/*
 * Stand-in for the platform's sign-in and billing SDK (com.flamingo.sdk.access), which no registry
 * serves: one call's answer.
 */
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
