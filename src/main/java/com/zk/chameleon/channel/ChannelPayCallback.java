/*
 * Takes the channel's payment result and hands it to a new UiThreadPayCallback, which posts the
 * game callback to the UI thread. That step reads the activity and the game callback through
 * orderCallback, not through this object's own fields.
 */
package com.zk.chameleon.channel;

import android.app.Activity;

import org.json.JSONObject;

// 渠道支付结果，交给UiThreadPayCallback转回UI线程
class ChannelPayCallback implements IDispatcherCb {
    final ServerOrderCallback orderCallback;
    final Activity activity;
    final ZKChannelUnionCallBack zkChannelUnionCallBack;

    ChannelPayCallback(ServerOrderCallback orderCallback, Activity activity, ZKChannelUnionCallBack zkChannelUnionCallBack) {
        this.orderCallback = orderCallback;
        this.activity = activity;
        this.zkChannelUnionCallBack = zkChannelUnionCallBack;
    }

    @Override
    public void onFinished(int status, JSONObject data) {
        new UiThreadPayCallback(this).onFinished(status, data);
    }
}
