// Stand-in for the Jiaozi union SDK's OnLogoutListener (outside code, not rebuilt).
package com.jiaozi.sdk.union.api;

import android.os.Bundle;

public interface OnLogoutListener {
    void onLogout(Bundle bundle);
}
