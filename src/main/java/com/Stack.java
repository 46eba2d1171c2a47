package com;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;

/**
 * The one place the app reads the device id from.
 */
public class Stack {
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(TelephonyManager telephonyManager) {
        return telephonyManager.getDeviceId();
    }
}
