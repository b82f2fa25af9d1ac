/*
 * Delivers a pay status to the game's callback; UiThreadPayCallback posts it to the activity's UI
 * thread.
 */
package com.zk.chameleon.channel;

class PayResultRunnable implements Runnable {
    final UiThreadPayCallback uiThreadCallback;
    final int status;

    PayResultRunnable(final UiThreadPayCallback uiThreadCallback, final int status) {
        this.uiThreadCallback = uiThreadCallback;
        this.status = status;
    }

    @Override
    public void run() {
        // Status 0 means paid; any other status goes to onFailure unchanged, with a fixed message.
        if (status == 0) {
            uiThreadCallback.payCallback.orderCallback.zkChannelUnionCallBack.onSuccess(0);
        } else {
            uiThreadCallback.payCallback.orderCallback.zkChannelUnionCallBack.onFailure(status, "支付失败");
        }
    }
}
