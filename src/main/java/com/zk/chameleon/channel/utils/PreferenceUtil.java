/*
 * Stores and reads string, int and boolean values in one app-private SharedPreferences file named
 * "user". The instance is fetched on first use and cached in a static field, so later calls reuse
 * it whatever Context they pass. Each put commits before returning. Each get returns a fixed
 * default when the key is absent.
 */
package com.zk.chameleon.channel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private static SharedPreferences sharedPreferences;
    //存储数据的名称
    public static final String USER = "user";

    private static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(USER, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    public static void putString(Context context, String key, String val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, val);
        // commit blocks until the write is stored, unlike apply, so the value has been written by
        // the time putString returns.
        editor.commit();
    }

    public static void putInt(Context context, String key, int val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, val);
        editor.commit();
    }

    public static void putBoolean(Context context, String key, boolean val) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, val);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        // A missing key returns an empty string, the same result as a stored empty string.
        return sharedPreferences.getString(key, "");
    }

    public static int getInt(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        // A missing key returns 0, the same result as a stored 0.
        return sharedPreferences.getInt(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        // A missing key returns false, so an absent flag reads as off.
        return sharedPreferences.getBoolean(key, false);
    }
}
