package com.zk.chameleon.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the channel adapters. ChannelManager loads the concrete class by name and
 * ZKChannelInterface calls it; what a channel has no own version of is done here.
 */
public abstract class ChannelAPI {

    /**
     * Set by the channel on login; sent to the ZK server with the login code.
     */
    public Map<String, String> loginExtra;

    /**
     * The server's order answer, set by ZKChannelInterface just before buy.
     */
    public Map<String, String> payExtra;

    /**
     * The ZK user id, set by onLoginRsp.
     */
    protected String mUserId;

    public void onApplicationCreate(Application application) {
    }

    public abstract void init(Activity activity, IDispatcherCb iDispatcherCb);

    public abstract void login(Activity activity, IDispatcherCb iDispatcherCb, IAccountActionListener accountActionListener);

    public abstract void logout(Activity activity, IDispatcherCb iDispatcherCb);

    /**
     * 服务端登录成功后回调，记录用户id，下单时上报
     */
    public void onLoginRsp(ZKChannelUserInfo userInfo) {
        mUserId = userInfo.getUserId();
    }

    public abstract void buy(Activity activity, String zkorder, int amount, String gid, String gname, String appstore,
                             int notify_interval, String product_info, String role_id, String role_name, String role_level,
                             int param_int, String param1, String param2, String server_name, String server_id,
                             String extension, IDispatcherCb iDispatcherCb);

    /**
     * The short form, without role level, balance, vip and party: it hands on to the long buy with
     * the defaults ZKChannelInterface's deprecated buy uses.
     */
    public void buy(Activity activity, String zkorder, int amount, String gid, String gname, String appstore,
                    int notify_interval, String product_info, String role_id, String role_name, String server_name,
                    String server_id, String extension, IDispatcherCb iDispatcherCb) {
        buy(activity, zkorder, amount, gid, gname, appstore, notify_interval, product_info, role_id, role_name, "1",
                0, "1", "无帮派", server_name, server_id, extension, iDispatcherCb);
    }

    public abstract Map<String, Object> getOrderInfo(Activity activity);

    public abstract void exit(Activity activity, IDispatcherCb iDispatcherCb);

    public abstract boolean logReport(Activity activity, InfomationType infomationType, JSONObject jsonObject);

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);

    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    public abstract void onBackPressed(Activity activity);

    public void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 打开应用商店评分页
     */
    public void callAppRate(Activity activity) {
        openUrl(activity, "market://details?id=" + activity.getPackageName());
    }

    public void uploadViewContent(Activity activity, String viewName, JSONObject data) {
    }

    public void refund(Activity activity) {
    }
}
