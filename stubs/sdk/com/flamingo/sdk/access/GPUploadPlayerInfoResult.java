/*
 * Stand-in for the platform's sign-in and billing SDK (com.flamingo.sdk.access), which no registry
 * serves: the answer to a player report.
 */
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
}
