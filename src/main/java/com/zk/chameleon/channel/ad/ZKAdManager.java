/*
 * Wraps one channel ad implementation, chosen by class name in loadAdImp, behind a lazily created
 * singleton. Each lifecycle call is forwarded to that implementation and skipped while none is
 * loaded, except isReady, which then reports the wrapper's own flag. initAd wraps the caller's
 * listener so that each callback is logged and replayed on the activity's UI thread. A finished
 * init or a close starts a new load, and a finished load releases a show that arrived early. The
 * ready flag, the pending-show flag and its code id are shared between adShow, loadAd and these
 * callbacks, and code ids are translated through a map read from an asset JSON file.
 */
package com.zk.chameleon.channel.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zk.chameleon.channel.utils.GsonUtil;
import com.zk.chameleon.channel.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class ZKAdManager extends IZKAdManager {
    /**
     * Delegate built by loadAdImp; it is null until then, or when the named class cannot be
     * created.
     */
    private IZKAdManager izkAdManager = null;

    private ZKAdListener mZkAdListener = null;
    /**
     * Maps a code id passed to adShow to the id that is actually shown; it is null when the asset
     * could not be read or parsed.
     */
    public Map<String, String> adIdMap = null;

    private boolean isReady = false;

    private boolean adShow = false;

    private String adShowCodeId = null;

    private static ZKAdManager _manager = null;

    /**
     * Hides the static IZKAdManager.getInstance; this one returns the wrapper itself, not the
     * channel class.
     */
    public static ZKAdManager getInstance() {

        if (_manager == null) {
            synchronized (ZKAdManager.class) {
                if (_manager == null) {
                    _manager = new ZKAdManager();
                }
            }
        }
        return _manager;
    }

    public void loadAdImp(Context context,String name) {
        izkAdManager = loadAdManager(name);
    }


    @Override
    public void onApplicationCreate(Application application) {
        if (izkAdManager != null) {
            izkAdManager.onApplicationCreate((Application) application.getApplicationContext());
        }
    }

    @Override
    public void initAd(Context activity,ZKAdListener adListener) {
        if (izkAdManager != null) {
            // The context must be an Activity or this cast throws; it is captured for UI-thread
            // posting and for the reloads below.
            Activity act = (Activity) activity;
            adIdMap = getZKAdConfigJson(activity);
            izkAdManager.initAd(activity,new ZKAdListener() {
                @Override
                public void onAdInited() {
                    act.runOnUiThread(() -> {
                        if(adListener!=null){
                            adListener.onAdInited();
                        }
                    });
                    // Finishing init immediately starts the first load.
                    loadAd(act);
                }

                @Override
                public void onAdLoaded() {
                    LogUtil.d("onAdLoaded");
                    // A show requested before the load finished is replayed here with its saved
                    // code id, and the pending flag is cleared afterwards.
                    if(adShow){
                        // The waiting show needs the ad marked ready, or it would load again.
                        isReady = true;
                        adShow(act, adShowCodeId);
                        adShow = false;
                    }else {
                        isReady = true;
                    }
                    act.runOnUiThread(() -> {
                        if(adListener!=null){
                            adListener.onAdLoaded();
                        }
                    });
                }

                @Override
                public void onAdLoadFailed(String error) {
                    LogUtil.d("onAdLoadFailed:" + error);
                    act.runOnUiThread(() -> {
                        if(adListener!=null){
                            adListener.onAdLoadFailed(error);
                        }
                    });
                }

                @Override
                public void onAdClick() {
                    LogUtil.d("onAdClick");
                    act.runOnUiThread(() -> {
                        if(adListener!=null){
                            adListener.onAdClick();
                        }
                    });
                }

                @Override
                public void onAdShow() {
                    LogUtil.d("onAdShow");
                    act.runOnUiThread(() -> {
                        if(adListener!=null){
                            adListener.onAdShow();
                        }
                    });
                }

                @Override
                public void onAdClose() {
                    LogUtil.d("onAdClose");
                    act.runOnUiThread(() -> {
                        if(adListener!=null){
                            adListener.onAdClose();
                        }
                    });
                    // Each close starts the next load, so a fresh ad is fetched after every
                    // display.
                    loadAd(act);
                }

                @Override
                public void onAdRewarded(double gold) {
                    LogUtil.d("onAdRewarded:" + gold);
                    act.runOnUiThread(() -> {
                        if(adListener!=null){
                            adListener.onAdRewarded(gold);
                        }
                    });
                }

                @Override
                public void onAdShowError(String error) {
                    LogUtil.d("onAdShowError:" + error);
                    act.runOnUiThread(() -> {
                        if(adListener!=null){
                            adListener.onAdShowError(error);
                        }
                    });

                }
            });
        }
    }

    @Override
    public void loadAd(Activity ac) {
        if (izkAdManager != null) {
            // Cleared before delegating, so adShow queues its requests until onAdLoaded sets the
            // flag again.
            isReady = false;
            izkAdManager.loadAd(ac);
        }
    }

    @Override
    public void adShow(Activity context, String codeId) {
        if (izkAdManager != null) {
            if (isReady) {
                // Example: with the map {"reward":"123"}, codeId "reward" becomes "123"; an id
                // missing from the map, or mapped to an empty string, is passed through unchanged.
                if(adIdMap != null && codeId != null){
                    String adPosId = adIdMap.get(codeId);
                    if(adPosId != null && !adPosId.isEmpty()){
                        codeId = adPosId;
                    }
                }
                izkAdManager.adShow(context,codeId);
                adShow = false;
            } else {
                // Not ready yet: remember the request and its code id and start a load.
                // onAdLoaded checks this flag.
                adShow = true;
                adShowCodeId = codeId;
                loadAd(context);
            }
        }
    }

    @Override
    public boolean isReady(Activity ac) {
        if (izkAdManager != null) {
            return izkAdManager.isReady(ac);
        }
        // Reached only when no delegate is loaded; the wrapper's own flag is returned instead.
        return isReady;
    }

    @Override
    public void releaseAd() {
        if (izkAdManager != null) {
            izkAdManager.releaseAd();
        }
    }

    IZKAdManager loadAdManager(String name) {
        IZKAdManager zkAdManager = null;
        try {
            // Only the first successful call creates the channel object; later names have no
            // effect because the base class keeps its cached instance.
            IZKAdManager.setChannel(name);
            zkAdManager = IZKAdManager.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ChannelManager", "寻找渠道对接类失败,如果不是母包请忽略这个错误");
        }
        return zkAdManager;
    }

    public Map<String,String> getZKAdConfigJson(Context context){

        try {
            InputStream is = context.getAssets().open("zkChannelAd.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();

            String lineStr;
            // Lines are joined without separators, which leaves the JSON intact because its line
            // breaks are only whitespace.
            while ((lineStr = reader.readLine()) != null) {
                sb.append(lineStr);
            }

            is.close();
            reader.close();

            LogUtil.d("===zkjson from StringBuilder, json string: " + sb.toString());
            // Returns the parsed map; any read or parse failure is logged and yields null, which
            // makes adShow skip id mapping.
            return GsonUtil.getJsonMap(sb.toString());
        } catch (IOException e) {
            LogUtil.e("getConfigJson, IOException. error=" + e.getMessage());
        } catch (Exception e) {
            LogUtil.e("getConfigJson, Exception. error=" + e.getMessage());
        }
        return null;
    }

    /**
     * Static copy of the base class helper that hides it for calls made through ZKAdManager; it
     * gives the same results, including "0" for a missing key.
     */
    protected static String getMetaData(Context context,String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai =
                    pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(ai.metaData != null) {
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
