/*
 * Stand-in for the platform's sign-in and billing SDK (com.flamingo.sdk.access), which no registry
 * serves: the account's real-name certification.
 */
package com.flamingo.sdk.access;

public class GPQueryCertInfo {
    public boolean mHasCertified;
    public int mAge;
}
