/*
 * Keeps two values in one private SharedPreferences file: a first-run flag and a saved UUID
 * string. Each method opens the file again from the given Context. Writes commit synchronously, so
 * a read that follows sees the value just stored.
 */
package com.demo.dhyx.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {
    /**
     * All four methods share this one file, so the key strings used below must stay distinct
     * within it.
     */
    private static String PREFERENCE_NAME = "jdjh";

    /**
     * 首次
     */
    public static void putFrist(Context context, boolean isfrist) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("putFrist", isfrist);
        // commit() writes to disk before returning and blocks the calling thread until then.
        editor.commit();
    }

    /**
     * 首次
     */
    public static boolean getFrist(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports first run until putFrist(context, false) is
        // stored.
        return sharedPreferences.getBoolean("putFrist", true);
    }

    public static void putUuid(Context context, String uuid) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("UUID", uuid);
        editor.commit();
    }

    public static String getUuid(Context context) {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string when nothing was saved; reportactivation treats empty as "no
        // UUID yet".
        return sharedPreferences.getString("UUID", "");
    }
}
