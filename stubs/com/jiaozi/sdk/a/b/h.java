// Stand-in for an internal of the Jiaozi union SDK (outside code, not rebuilt): the SDK's state,
// set up by the channel's Application.
package com.jiaozi.sdk.a.b;

import android.content.Context;

import com.jiaozi.sdk.union.bridge.AbsSDKPlugin;

public class h {
    private static final String VERSION = "1.0.0";
    private static boolean sDebug;
    private static Context sContext;
    private static AbsSDKPlugin sPlugin;
    private static String sChannel;

    /** The latest SDK version. */
    public static String s() {
        return VERSION;
    }

    /** The SDK version the app was built with. */
    public static String b(Context context) {
        return VERSION;
    }

    public static void a(boolean debug) {
        sDebug = debug;
    }

    public static void c(Context context) {
        sContext = context;
    }

    public static void a(AbsSDKPlugin plugin) {
        sPlugin = plugin;
    }

    public static void a(String channel) {
        sChannel = channel;
    }

    /** Whether the SDK is set up: it has its context and its plugin. */
    public static boolean w() {
        return sContext != null && sPlugin != null;
    }
}
