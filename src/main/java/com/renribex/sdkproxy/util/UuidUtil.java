/*
 * Each call returns a fresh 36-character UUID.randomUUID string.
 */
package com.renribex.sdkproxy.util;

import java.util.UUID;

public class UuidUtil {
    /**
     * A new random id, for a device that gives none.
     */
    public static String generate_UUID() {
        return UUID.randomUUID().toString();
    }
}
