// Stand-in for the demo ad SDK (outside code: an ad network, not rebuilt). An ad loads on the main
// looper, as a network answer would arrive; a show plays it through at once and rewards 1.
package com.welrilio.channel.demosdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zk.chameleon.channel.ad.ZKAdListener;

public class DemoAdSdk {
    private static ZKAdListener sListener;
    private static boolean sLoaded;
    private static String sShownPlacementId;

    public static void initAd(Context context, ZKAdListener listener) {
        sListener = listener;
        listener.onAdInited();
    }

    public static void loadAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sLoaded = true;
            sListener.onAdLoaded();
        });
    }

    public static boolean isReady(Activity activity) {
        return sLoaded;
    }

    public static void adShow(Activity activity, String placementId) {
        if (!sLoaded) {
            sListener.onAdShowError("no ad loaded");
            return;
        }
        sLoaded = false;
        sShownPlacementId = placementId;
        sListener.onAdShow();
        sListener.onAdRewarded(1);
        sListener.onAdClose();
    }

    /** The placement of the last ad shown. */
    public static String getShownPlacementId() {
        return sShownPlacementId;
    }
}
