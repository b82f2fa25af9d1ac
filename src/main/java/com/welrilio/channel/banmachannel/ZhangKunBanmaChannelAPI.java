/*
 * Bridges the game's channel layer to JzUnionSDK. init registers a logout listener, login stores
 * the account listener that this listener notifies and returns the token, buy maps an order onto
 * PayInfo, and most lifecycle callbacks are handed straight to the SDK. Login, pay and exit
 * results reach the caller through IDispatcherCb, with 0 for success and -1 for failure or cancel.
 * logReport and exit share mRoleInfo, so role fields reported earlier travel with the exit call.
 * init should run before login so that SDK logout events have a listener to reach.
 */
package com.welrilio.channel.banmachannel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.jiaozi.sdk.union.api.JzUnionSDK;
import com.jiaozi.sdk.union.api.OnExitListener;
import com.jiaozi.sdk.union.api.OnLoginListener;
import com.jiaozi.sdk.union.api.OnLogoutListener;
import com.jiaozi.sdk.union.api.OnPayListener;
import com.jiaozi.sdk.union.api.PayInfo;
import com.jiaozi.sdk.union.api.RoleInfo;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZhangKunBanmaChannelAPI extends ChannelAPI {

    private final static String TAG = "zk_banma";

    /**
     * Static so that the logout listener registered in init can reach the listener login stores;
     * it stays null until login runs, and logout events before then are dropped.
     */
    private static IAccountActionListener mIAccountActionListener;

    private static String username;

    /**
     * Last reported role, created lazily by logReport or exit; its type code is overwritten on
     * each event, so it reflects the most recent call.
     */
    private RoleInfo mRoleInfo;

    private static String suid;

    /**
     * Returns null when the package info cannot be read, the app declares no meta-data bundle or
     * the key is absent.
     */
    private String getMetaData(final Context context, final String name) {
        ApplicationInfo appInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        // appInfo is non-null here because the lookup failure path has already returned.
        if (appInfo.metaData != null) {
            Object value = appInfo.metaData.get(name);
            // Meta-data values may be non-string types; String.valueOf turns an integer 123 into
            // "123".
            return value == null ? null : String.valueOf(value);
        } else {
            LogUtil.w(TAG, "sdkinfo metaData is null");
        }
        return null;
    }

    @Override
    public void init(final Activity activity, final IDispatcherCb iDispatcherCb) {
        LogUtil.w(TAG, "init");
        // The SDK can log the user out on its own; this listener turns that into onAccountLogout
        // on whichever account listener login last stored.
        JzUnionSDK.setOnSdkLogoutListener(new OnLogoutListener() {
            @Override
            public void onLogout(Bundle bundle) {
                if (mIAccountActionListener != null) {
                    mIAccountActionListener.onAccountLogout();
                }
            }
        });
        // Reports success right away, without waiting on any SDK callback.
        iDispatcherCb.onFinished(0, null);
    }

    @Override
    public void logout(final Activity activity, final IDispatcherCb iDispatcherCb) {
        Log.i(TAG, "logout");
        // No result is passed to iDispatcherCb here; the outcome arrives through the logout
        // listener set up in init.
        JzUnionSDK.logout(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb iDispatcherCb_login, IAccountActionListener accountActionListener) {
        Log.i(TAG, "login");
        // Stored before the SDK call so that a logout fired during or after login reaches the new
        // listener.
        mIAccountActionListener = accountActionListener;
        JzUnionSDK.login(activity, new OnLoginListener() {
            @Override
            public void onLoginSuccess(Bundle bundle) {
                String userId = bundle.getString("key_user_id");
                String token = bundle.getString("key_token");
                Log.d(TAG, "登录成功. userId->" + userId);
                // A fresh map on each success replaces the inherited loginExtra, so a second login
                // drops the first session's values.
                loginExtra = new HashMap<String, String>();
                loginExtra.put("appid", SdkInfo.getInstance().getAgentAppId());
                loginExtra.put("userid", userId);
                loginExtra.put("token", token);
                if (iDispatcherCb_login != null) {
                    // Only the token goes into the response; the user id is kept in loginExtra.
                    iDispatcherCb_login.onFinished(0, JsonMaker.makeLoginResponseV2(token));
                }
            }

            @Override
            public void onLoginFailed(String s) {
                if (iDispatcherCb_login != null) {
                    // The SDK's failure message is discarded; callers see only -1.
                    iDispatcherCb_login.onFinished(-1, null);
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void buy(Activity activity, String zkorder, int amount, String gid, String gname, String appstore, int notify_interval, String product_info, String role_id, String role_name, String role_level, int param_int, String param1, String param2, String server_name, String server_id, String extension, IDispatcherCb iDispatcherCb) {
        PayInfo payInfo = new PayInfo();
        Log.d(TAG, "orderId->" + zkorder);
        // Integer division by 100, e.g. 600 gives 6; any remainder below 100 is dropped.
        payInfo.setMoney(amount/100);
        payInfo.setOrderId(zkorder);
        payInfo.setServerId(server_id);
        payInfo.setServerName(server_name);
        payInfo.setRoleId(role_id);
        payInfo.setRoleName(role_name);
        payInfo.setRoleLevel(role_level);
        // The extension data comes from the third entry of getZKChannelInfo().
        payInfo.setExt(ZKChannelInterface.getZKChannelInfo()[2]);
        JzUnionSDK.pay(activity, payInfo, new OnPayListener() {
            @Override
            public void onPaySuccess(Bundle bundle) {
                if (iDispatcherCb != null) {
                    iDispatcherCb.onFinished(0, null);
                }
            }

            @Override
            public void onPayFailed(String s) {
                if (iDispatcherCb != null) {
                    iDispatcherCb.onFinished(-1, null);
                }
            }

            // Cancel reports the same -1 as failure, so callers cannot tell the two apart by code.
            @Override
            public void onPayCancel() {
                if (iDispatcherCb != null) {
                    iDispatcherCb.onFinished(-1, null);
                }
            }
        });
    }

    @Override
    public Map<String, Object> getOrderInfo(Activity activity) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("app_id", SdkInfo.getInstance().getAgentAppId());
        // mUserId is inherited from ChannelAPI and is not assigned in this class.
        maps.put("uid", mUserId);
        return maps;
    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb iDispatcherCb) {
        Log.i(TAG, "exit");
        // The SDK exit call is posted to the UI thread, so exit returns before it runs and the
        // result arrives later through onSdkExit.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No role reported yet, e.g. exiting before entering a server
                if (mRoleInfo == null) {
                    mRoleInfo = new RoleInfo();
                }
                // Type 5 marks this role report as the exit event, overwriting whatever type
                // logReport left.
                mRoleInfo.setType(5);
                JzUnionSDK.exitSdk(activity, mRoleInfo, new OnExitListener() {
                    @Override
                    public void onSdkExit() {
                        if (iDispatcherCb != null) {
                            // The dispatcher hears success only once the SDK reports the exit;
                            // there is no failure callback.
                            iDispatcherCb.onFinished(0, null);
                        }
                    }
                });
            }
        });

    }

    /**
     * This and the following lifecycle overrides hand each event straight to its JzUnionSDK
     * counterpart.
     */
    @Override
    public void onCreate(final Activity activity, final Bundle savedInstanceState) {
        JzUnionSDK.onCreate(activity);
    }

    @Override
    public void onPause(final Activity activity) {
        JzUnionSDK.onPause(activity);
    }

    @Override
    public void onResume(final Activity activity) {
        JzUnionSDK.onResume(activity);
    }

    @Override
    public void onStop(final Activity activity) {
        JzUnionSDK.onStop(activity);
    }

    @Override
    public void onDestroy(final Activity activity) {
        JzUnionSDK.onDestroy(activity);
    }

    @Override
    public void onRestart(final Activity activity) {
        JzUnionSDK.onRestart(activity);
    }

    @Override
    public void onStart(final Activity activity) {
        JzUnionSDK.onStart(activity);
    }

    @Override
    public void onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        JzUnionSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(final Activity activity, final Intent intent) {
        JzUnionSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onRequestPermissionsResult(final Activity activity, final int requestCode, final String[] permissions, final int[] grantResults) {
        JzUnionSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed(final Activity activity) {
        JzUnionSDK.onBackPressed(activity);
    }

    @Override
    public boolean logReport(Activity activity, InfomationType infomationType, JSONObject jsonObject) {
        Log.i(TAG, "logReport" + infomationType + " " + jsonObject);
        String role_id;
        String role_name;
        String role_level;
        String role_fighting_power;
        String server_id;
        String server_name;

        // optString returns an empty string for a missing key, so absent and empty fields both
        // fall back to "unknow", and fighting power falls back to "0".
        if (jsonObject.optString("role_id").isEmpty()) {
            role_id = "unknow";
        } else {
            role_id = jsonObject.optString("role_id");
        }
        if (jsonObject.optString("role_name").isEmpty()) {
            role_name = "unknow";
        } else {
            role_name = jsonObject.optString("role_name");
        }
        if (jsonObject.optString("role_level").isEmpty()) {
            role_level = "unknow";
        } else {
            role_level = jsonObject.optString("role_level");
        }
        if (jsonObject.optString("server_id").isEmpty()) {
            server_id = "unknow";
        } else {
            server_id = jsonObject.optString("server_id");
        }
        if (jsonObject.optString("server_name").isEmpty()) {
            server_name = "unknow";
        } else {
            server_name = jsonObject.optString("server_name");
        }
        if (jsonObject.optString("role_fighting_power").isEmpty()) {
            role_fighting_power = "0";
        } else {
            role_fighting_power = jsonObject.optString("role_fighting_power");
        }
        Log.i(TAG, "logReport" + infomationType + "role_id:" + role_id + "role_level:" + role_level + "role_name:" + role_name);
        if (mRoleInfo == null) {
            mRoleInfo = new RoleInfo();
        }
        mRoleInfo.setRoleId(role_id);
        mRoleInfo.setRoleName(role_name);
        mRoleInfo.setRoleLevel(role_level);
        mRoleInfo.setServerId(server_id);
        mRoleInfo.setServerName(server_name);
        mRoleInfo.setRoleLevelExt("2");
        mRoleInfo.setRolePower(role_fighting_power);

        // Type codes are ROLE_CREATE 1, ENTER_LOGIN_SERVER 2 and ROLE_LEVEL_UP 3; any other info
        // type reuses the code left by the previous report or exit.
        if (infomationType == InfomationType.ROLE_CREATE) {
            mRoleInfo.setType(1);
        }
        if (infomationType == InfomationType.ROLE_LEVEL_UP) {
            mRoleInfo.setType(3);
        }
        if (infomationType == InfomationType.ENTER_LOGIN_SERVER) {
            mRoleInfo.setType(2);
        }
        // ENTER_GAME_SERVER updates the stored role but sends nothing, so its fields go out with
        // the next report or exit.
        if (infomationType == InfomationType.ENTER_GAME_SERVER) {
            return false;
        }
        JzUnionSDK.reportRoleInfo(mRoleInfo);
        // Returns false on every path.
        return false;
    }

    /**
     * Returns the label as a String, or an empty string when the package lookup fails.
     */
    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return (String) pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void logReport(Activity activity, InfomationType infomationType) {
    }

    /**
     * Expects an Activity as context, because it casts it both to post to the UI thread and to
     * finish it.
     */
    private void showExitDialog(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Not cancelable, so back presses and outside taps cannot dismiss it; the user
                // must pick a button.
                builder.setCancelable(false);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ((Activity) context).finish();
                        // After the activity finishes, System.exit(0) ends the whole process, not
                        // just the activity.
                        System.exit(0);
                    }
                }).setMessage("退出游戏").create().show();
            }
        });

    }
}
