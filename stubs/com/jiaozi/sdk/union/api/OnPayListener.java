// Stand-in for the Jiaozi union SDK's OnPayListener (outside code, not rebuilt).
package com.jiaozi.sdk.union.api;

import android.os.Bundle;

public interface OnPayListener {
    void onPaySuccess(Bundle bundle);

    void onPayFailed(String msg);

    void onPayCancel();
}
