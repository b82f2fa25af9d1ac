// Stand-in for an internal of the Jiaozi union SDK (outside code, not rebuilt): makes the
// Application proxy and the channel plugin, neither of which has work of its own here.
package com.jiaozi.sdk.a.g;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.jiaozi.sdk.union.bridge.AbsSDKPlugin;
import com.jiaozi.sdk.union.bridge.ISDKApplication;

public class b {

    public static ISDKApplication a(Context context) {
        return new ISDKApplication() {
            @Override
            public void onProxyAttachBaseContext(Context base) {
            }

            @Override
            public void onProxyCreate() {
            }

            @Override
            public void onProxyConfigurationChanged(Configuration newConfig) {
            }
        };
    }

    public static AbsSDKPlugin b(Context context) {
        return new AbsSDKPlugin() {
            @Override
            public void onApplicationCreate(Application application) {
            }
        };
    }

    /** The channel the app is packaged for. */
    public static String d(Context context) {
        return context.getPackageName();
    }
}
