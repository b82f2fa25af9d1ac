// Stand-in for the Jiaozi union SDK's OnExitListener (outside code, not rebuilt).
package com.jiaozi.sdk.union.api;

public interface OnExitListener {
    void onSdkExit();
}
