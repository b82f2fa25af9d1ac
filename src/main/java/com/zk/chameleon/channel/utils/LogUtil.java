/*
 * Thin wrappers over android.util.Log at the debug, warn and error levels. Each one-argument form
 * logs under the shared tag, and each two-argument form under the caller's tag.
 */
package com.zk.chameleon.channel.utils;

import android.util.Log;

/**
 * 日志工具，默认tag为ZKFX
 */
public class LogUtil {
    private static final String TAG = "ZKFX";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
