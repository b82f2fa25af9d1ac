/*
 * Holds the server-logged-in user's id, account, access token and vip flag. Setters fill it, and
 * only the id has a getter, which ChannelAPI.onLoginRsp reads into mUserId.
 */
package com.zk.chameleon.channel;

/**
 * The user the ZK server logged in, handed to the channel's onLoginRsp.
 */
public class ZKChannelUserInfo {
    private String userId;
    private String userAccount;
    private String accesstoken;
    private boolean vip;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
