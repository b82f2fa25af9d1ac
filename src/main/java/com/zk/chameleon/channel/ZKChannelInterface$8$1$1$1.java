package com.zk.chameleon.channel;

class ZKChannelInterface$8$1$1$1 implements Runnable {
    final ZKChannelInterface$8$1$1 outer;
    final int status;

    ZKChannelInterface$8$1$1$1(final ZKChannelInterface$8$1$1 outer, final int status) {
        this.outer = outer;
        this.status = status;
    }

    @Override
    public void run() {
        // Status 0 reaches the game as success with 0. Any other status is a payment failure
        // carrying the channel's code.
        if (status == 0) {
            outer.outer.this$0.zkChannelUnionCallBack.onSuccess(0);
        } else {
            outer.outer.this$0.zkChannelUnionCallBack.onFailure(status, "支付失败");
        }
    }
}
