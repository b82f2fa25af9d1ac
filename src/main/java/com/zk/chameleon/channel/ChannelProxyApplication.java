package com.zk.chameleon.channel;

import android.app.Application;

/**
 * The game's Application: loads the channel and the ad adapter before anything else runs.
 */
public class ChannelProxyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ZKChannelInterface.loadChannelImp(this);
        ZKChannelInterface.loadAdImp(this);
    }
}
