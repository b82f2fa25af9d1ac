// Stand-in for the Jiaozi union SDK's OnLoginListener (outside code, not rebuilt).
package com.jiaozi.sdk.union.api;

import android.os.Bundle;

public interface OnLoginListener {
    void onLoginSuccess(Bundle bundle);

    void onLoginFailed(String msg);
}
