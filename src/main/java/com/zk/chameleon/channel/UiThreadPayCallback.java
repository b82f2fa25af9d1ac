/*
 * Takes the channel's pay result and posts only its status, not the data, to the order activity's
 * UI thread through PayResultRunnable.
 */
package com.zk.chameleon.channel;

import org.json.JSONObject;

class UiThreadPayCallback implements IDispatcherCb  {
    final ChannelPayCallback payCallback;

    UiThreadPayCallback(final ChannelPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onFinished(final int status, JSONObject data) {
        payCallback.orderCallback.activity.runOnUiThread(new PayResultRunnable(this, status));
    }
}
