/*
 * Stand-in for the device's OAID (open anonymous device identifier) service, which no registry
 * serves and which only a phone has. It gives the id that the run or a test sets, or none.
 */
package com.device.oaid;

import android.content.Context;

public class IdentifierService {
    /**
     * The device's OAID; null when the device gives none.
     */
    public static String oaid;

    public static String getOAID(Context context) {
        return oaid;
    }
}
