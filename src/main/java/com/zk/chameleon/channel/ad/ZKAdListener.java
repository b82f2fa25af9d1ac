package com.zk.chameleon.channel.ad;

/**
 * Ad events, from the ad adapter to ZKAdManager and on to the game.
 */
public interface ZKAdListener {
    void onAdInited();

    void onAdLoaded();

    void onAdLoadFailed(String error);

    void onAdClick();

    void onAdShow();

    void onAdClose();

    void onAdRewarded(double gold);

    void onAdShowError(String error);
}
