// Stand-in for the Jiaozi union SDK's ISDKApplication (outside code, not rebuilt): the proxy that
// gets the Application's lifecycle.
package com.jiaozi.sdk.union.bridge;

import android.content.Context;
import android.content.res.Configuration;

public interface ISDKApplication {
    void onProxyAttachBaseContext(Context base);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);
}
