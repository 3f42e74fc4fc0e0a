/*
 * Reads and writes values in the private "settings" preferences file, fetching the file from the
 * given context on every call.
 */
package com.MeldeRix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
    private static final String NAME = "settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getValue(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        // commit writes before returning, so a read straight after sees the value.
        prefs(context).edit().putString(key, value).commit();
    }
}
