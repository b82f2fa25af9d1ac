/*
 * Defines the ad lifecycle that each channel ad class implements, and creates one implementation
 * by reflection from a class name. setChannel must be called before the first getInstance, which
 * builds that class once through its no-arg constructor and keeps it.
 */
package com.zk.chameleon.channel.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public abstract class IZKAdManager {

    private static IZKAdManager _instance;
    private static String channelName;
    public static void setChannel(String aChannelName) {
        channelName = aChannelName;
    }

    public static IZKAdManager getInstance() {
        if(_instance == null) {
            synchronized (IZKAdManager.class) {
                if(_instance == null) {
                    try {
                        // On failure, including a null or unknown class name, the trace is printed
                        // and null is returned; the field stays null, so the next call tries
                        // again.
                        _instance = (IZKAdManager)Class.forName(channelName).newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return _instance;
    }

    public abstract void onApplicationCreate(Application application);
    public abstract void initAd(Context activity,ZKAdListener adListener);
    public abstract void loadAd(Activity ac);
    public abstract void adShow(Activity context, String codeId);

    public  void adShow(Activity context) {
        String codeId = getMetaData(context,"ZK_ad_codeId");
        adShow(context, codeId);
    }

    public abstract boolean isReady(Activity ac);
    public abstract void releaseAd();

    protected static String getMetaData(Context context,String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(ai.metaData != null) {
                // A missing key gives the text "null" here, and getInt then returns 0, so an
                // absent key yields "0"; a stored int such as 5 already comes out of get as "5".
                String value = String.valueOf(ai.metaData.get(key));
                if(value.equals("null")){
                    return String.valueOf(ai.metaData.getInt(key));
                }
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
