package com.zk.chameleon.channel;

import org.json.JSONObject;

class ZKChannelInterface$8$1$1 implements IDispatcherCb  {
    final ZKChannelInterface$8$1 outer;

    ZKChannelInterface$8$1$1(final ZKChannelInterface$8$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onFinished(final int status, JSONObject data) {
        // Moves the payment result onto the UI thread before the game callback runs. The channel's
        // data is dropped.
        outer.this$0.activity.runOnUiThread(new ZKChannelInterface$8$1$1$1(this, status));
    }
}
