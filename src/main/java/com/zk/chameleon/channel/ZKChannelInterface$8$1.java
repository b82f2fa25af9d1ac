package com.zk.chameleon.channel;

import android.app.Activity;

import org.json.JSONObject;

// 渠道支付结果，交给ZKChannelInterface$8$1$1转回UI线程
class ZKChannelInterface$8$1 implements IDispatcherCb {
    final ZKChannelInterface$8 this$0;
    final Activity activity;
    final ZKChannelUnionCallBack zkChannelUnionCallBack;

    ZKChannelInterface$8$1(ZKChannelInterface$8 this$0, Activity activity, ZKChannelUnionCallBack zkChannelUnionCallBack) {
        this.this$0 = this$0;
        this.activity = activity;
        this.zkChannelUnionCallBack = zkChannelUnionCallBack;
    }

    @Override
    public void onFinished(int status, JSONObject data) {
        new ZKChannelInterface$8$1$1(this).onFinished(status, data);
    }
}
