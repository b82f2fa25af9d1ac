/*
 * Carries one purchase's product, role and server details from the server order request to the
 * channel payment step. ZKChannelInterface.buy builds it with those details and the game's
 * callback, then passes it to ZKEventAnalysisCenter.Buy. When the order reply arrives, onFinished
 * hands the reply's order number and callback URL, plus the stored details, to the channel's buy,
 * or it reports failure.
 */
package com.zk.chameleon.channel;

import android.app.Activity;

import com.zk.chameleon.channel.utils.MapUtil;

import org.json.JSONObject;

// 服务端下单完成后调用渠道支付
class ServerOrderCallback implements IDispatcherCb {
    /**
     * All fields are fixed at construction and only read in onFinished, which forwards them
     * unchanged to the channel buy.
     */
    final Activity activity;
    final int totalCharge;
    final String productId;
    final String productName;
    final int productAmount;
    final String productDesc;
    final String roleId;
    final String roleName;
    final String roleLevel;
    final int balance;
    final String vipLevel;
    final String unionName;
    final String serverName;
    final String serverId;
    final ZKChannelUnionCallBack zkChannelUnionCallBack;

    ServerOrderCallback(Activity activity, int totalCharge, String productId, String productName, int productAmount,
                        String productDesc, String roleId, String roleName, String roleLevel, int balance,
                        String vipLevel, String unionName, String serverName, String serverId,
                        ZKChannelUnionCallBack zkChannelUnionCallBack) {
        this.activity = activity;
        this.totalCharge = totalCharge;
        this.productId = productId;
        this.productName = productName;
        this.productAmount = productAmount;
        this.productDesc = productDesc;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.balance = balance;
        this.vipLevel = vipLevel;
        this.unionName = unionName;
        this.serverName = serverName;
        this.serverId = serverId;
        this.zkChannelUnionCallBack = zkChannelUnionCallBack;
    }

    @Override
    public void onFinished(final int status, final JSONObject data) {
        // Only -1 counts as a failed order; any other status, such as 0 or 1, goes on to payment.
        if (status != -1) {
            activity.runOnUiThread(() -> {
                String orderNo = data.optString("order_no");
                String callbackUrl = data.optString("callback_url");
                // Set before buy is invoked, so payExtra already holds this order's reply fields
                // as a map when the channel's buy runs.
                ZKChannelInterface._channelAPI.payExtra = MapUtil.getJsonMap(data.toString());
                ZKChannelInterface._channelAPI.buy(activity, orderNo, totalCharge, callbackUrl, productId, productName,
                        productAmount, productDesc, roleId, roleName, roleLevel, balance,
                        vipLevel, unionName, serverName, serverId, "",
                        new ChannelPayCallback(this, activity, zkChannelUnionCallBack));
            });
            return;
        }
        zkChannelUnionCallBack.onFailure(status, "获取订单失败");
    }
}
