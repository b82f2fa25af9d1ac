// Stand-in for the Jiaozi union SDK's AbsSDKPlugin (outside code, not rebuilt): the channel plugin
// that the SDK starts with the Application.
package com.jiaozi.sdk.union.bridge;

import android.app.Application;

public abstract class AbsSDKPlugin {
    public abstract void onApplicationCreate(Application application);
}
