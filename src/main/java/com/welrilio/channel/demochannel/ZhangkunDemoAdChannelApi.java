/*
 * Lets the ad layer drive DemoAdSdk through the IZKAdManager contract, with each call passing its
 * arguments to the matching static method. No state is held here, so readiness comes solely from
 * DemoAdSdk.isReady.
 */
package com.welrilio.channel.demochannel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.zk.chameleon.channel.ad.IZKAdManager;
import com.zk.chameleon.channel.ad.ZKAdListener;
import com.welrilio.channel.demosdk.DemoAdSdk;

/**
 * Forwards ad setup, loading and display to DemoAdSdk; application create and release do nothing.
 */
public class ZhangkunDemoAdChannelApi extends IZKAdManager {

    /**
     * Nothing is set up at application start; DemoAdSdk setup happens in initAd.
     */
    @Override
    public void onApplicationCreate(Application application) {

    }

    @Override
    public void initAd(Context context, ZKAdListener listener) {
        DemoAdSdk.initAd(context, listener);
    }

    @Override
    public void adShow(Activity activity, String placementId) {
        DemoAdSdk.adShow(activity, placementId);
    }

    @Override
    public void loadAd(Activity activity) {
        DemoAdSdk.loadAd(activity);
    }

    @Override
    public boolean isReady(Activity activity) {
        return DemoAdSdk.isReady(activity);
    }

    @Override
    public void releaseAd() {

    }
}
