/*
 * Both calls open the same file through preferences, so any Context of the app reads back what
 * another Context wrote.
 */
package com.renribex.sdkcommunication;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept across launches in one private preferences file. An unset flag reads as false.
 */
public class MvUtil {
    private static final String PREFERENCE_NAME = "mv_util";

    public static boolean getBoolean(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes to disk before it returns, so the flag is stored once putBoolean ends; its
        // success result is dropped.
        preferences(context).edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
