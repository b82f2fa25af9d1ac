// Stand-in for the Jiaozi union SDK's entry point (outside code: a sign-in and billing service,
// not rebuilt). It signs in one local player with a fresh token each time, answers every pay as
// unpaid unless a test's own call has set it to pay, confirms every exit and keeps the last role
// reported. The activity lifecycle calls do nothing.
package com.jiaozi.sdk.union.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class JzUnionSDK {
    private static final String USER_ID = "jz" + UUID.randomUUID().toString().substring(0, 8);
    private static OnLogoutListener sLogoutListener;
    private static boolean sPays;
    private static PayInfo sLastPayInfo;
    private static RoleInfo sLastRoleInfo;

    public static void setOnSdkLogoutListener(OnLogoutListener listener) {
        sLogoutListener = listener;
    }

    public static void login(Activity activity, OnLoginListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", USER_ID);
        bundle.putString("key_token", UUID.randomUUID().toString());
        bundle.putString("key_unix_time", String.valueOf(System.currentTimeMillis() / 1000));
        listener.onLoginSuccess(bundle);
    }

    public static void logout(Activity activity) {
        if (sLogoutListener != null) {
            sLogoutListener.onLogout(new Bundle());
        }
    }

    public static void pay(Activity activity, PayInfo payInfo, OnPayListener listener) {
        sLastPayInfo = payInfo;
        if (sPays) {
            listener.onPaySuccess(new Bundle());
        } else {
            listener.onPayFailed("unpaid");
        }
    }

    /** For a test's own call only: whether the next pays go through. */
    public static void setPaysForTest(boolean pays) {
        sPays = pays;
    }

    public static PayInfo getLastPayInfo() {
        return sLastPayInfo;
    }

    public static void exitSdk(Activity activity, RoleInfo roleInfo, OnExitListener listener) {
        listener.onSdkExit();
    }

    public static void reportRoleInfo(RoleInfo roleInfo) {
        sLastRoleInfo = roleInfo;
    }

    public static RoleInfo getLastRoleInfo() {
        return sLastRoleInfo;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onBackPressed(Activity activity) {
    }
}
