// Stand-in for an internal of the Jiaozi union SDK (outside code, not rebuilt): checks and the
// app's context.
package com.jiaozi.sdk.a.j;

import android.app.Application;
import android.content.Context;

public class n {
    private static Context sContext;

    public static void a(Object object, String msg) {
        if (object == null) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static void a(Context context) {
        sContext = context;
    }

    /** Whether this is the app's main process, the one named as the package. */
    public static boolean e(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
