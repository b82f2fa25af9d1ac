// Stand-in for an internal of the Jiaozi union SDK (outside code, not rebuilt): its log.
package com.jiaozi.sdk.a.j;

import android.util.Log;

public class g {
    private static final String TAG = "JzSDK";

    public static void a(String msg) {
        Log.d(TAG, msg);
    }

    public static void b(String msg) {
        Log.w(TAG, msg);
    }
}
