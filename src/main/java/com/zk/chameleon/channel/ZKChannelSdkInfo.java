/*
 * Static lookups of five manifest meta-data keys through SdkInfo.getMetaData: the class names of
 * the channel and ad adapters, then three agent ids.
 */
package com.zk.chameleon.channel;

import android.content.Context;

import com.zk.chameleon.channel.common.bean.SdkInfo;

/**
 * The channel settings from the manifest's meta-data. A number comes back as its text, and a
 * missing key gives null.
 */
public class ZKChannelSdkInfo {

    // 渠道对接类
    private static final String CHANNEL_PROJECT = "ZK_CHANNEL_PROJECT";
    // 广告对接类
    private static final String AD_PROJECT = "ZK_AD_PROJECT";
    private static final String AGENT_GAME_ID = "ZK_AGENT_GAME_ID";
    private static final String AGENT_PACKAGE_ID = "ZK_AGENT_PACKAGE_ID";
    private static final String AGENT_CHANNEL_ID = "ZK_AGENT_CHANNEL_ID";

    /**
     * Its value names the ChannelAPI subclass that ChannelManager.loadChannelAPI creates by
     * reflection.
     */
    public static String getChannelProject(Context context) {
        return SdkInfo.getMetaData(context, CHANNEL_PROJECT);
    }

    public static String getAdhannelProject(Context context) {
        return SdkInfo.getMetaData(context, AD_PROJECT);
    }

    public static String getAgentGameID(Context context) {
        return SdkInfo.getMetaData(context, AGENT_GAME_ID);
    }

    public static String getAgentPackageID(Context context) {
        return SdkInfo.getMetaData(context, AGENT_PACKAGE_ID);
    }

    public static String getAgentChannelID(Context context) {
        return SdkInfo.getMetaData(context, AGENT_CHANNEL_ID);
    }
}
