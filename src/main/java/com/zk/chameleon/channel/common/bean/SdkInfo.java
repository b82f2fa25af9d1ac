/*
 * Reads the host app's configuration from the manifest's application <meta-data> and from an
 * assets JSON file, and keeps it in one shared instance. getInstance creates that instance on
 * first use. init stores the application context only when an instance already exists, so the
 * usual order is getInstance().init(context) before any getter. Each getter reads its manifest key
 * once through the static getMetaData and caches the result in a field. A key that is absent
 * leaves its field null, so that key is looked up again on every call.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zk.chameleon.channel.utils.GsonUtil;
import com.zk.chameleon.channel.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * sdk信息，获取应用信息、sdk版本号等
 * 
 */
public class SdkInfo {
    /**
     * Shared instance; getInstance creates it on first call, and init only attaches a context to
     * it, never creates it.
     */
    private static SdkInfo sInstance;
    /**
     * Application context set by init; every metadata getter and getPackageName dereference it, so
     * calling them before init fails with a NullPointerException.
     */
    private Context     mContext;

    // 从manifest里面获取ChannelId
    private static final String UNION_CHANNEL = "ZK_Channel";

    // 应用Id标识
    private static final String UNION_APP_ID  = "ZK_APPID";
    private static final String AGNET_APP_ID = "ZK_AGNET_APPID";
    // 应用Key标识
    private static final String UNION_APP_KEY  = "ZK_APPKEY";
    private static final String Agent_APP_KEY = "ZK_AGENT_KEY";
    // 服务器密钥
    private static final String UNION_SERVER_SECRET = "ZK_SERVER_SECRET";
    // 数据统计id
    private static final String UNION_ANALYSIS_ID   = "ZK_ANALYSIS_ID";
    // 服务器地址
    private static final String UNION_SERVER_URL = "ZK_SERVER_URL";

    /**
     * Hard-coded and returned as is by getSdkVersion; unlike the other values it is not read from
     * the manifest.
     */
    private static final String SDK_VERSION = "1.1.0";
    // 应用包名
    private String mPackageName;

    // debug开关
    private static final String UNION_DEBUG = "ZK_DEBUG";

    /**
     * Cached manifest values; null means not yet read or the key is absent, and the matching
     * getter retries the lookup while it stays null.
     */
    private String mUnionChannel;

    private String mUnionAppId;

    private String mAgentAppId;

    private String mUnionAppKey;

    private String mAgentAppKey;

    private String mUnionServerSecret;

    private String mAnalysisId;

    private String mServerUrl;

    /**
     * Boxed so null can mean "not read yet"; once isDebugEnable runs it always becomes true or
     * false, because getBooleanMetaData never returns null.
     */
    private Boolean mDebugEnable;

    /**
     * Returns null and leaves mContext unset when no instance exists yet; otherwise it keeps the
     * application context, not the passed one, which avoids holding an Activity.
     */
    public SdkInfo init(Context c) {
        if (null != sInstance) {
            mContext = c.getApplicationContext();
            return sInstance;
        }
        return null;
    }

    /**
     * 获取SdkInfo实例
     * 
     * @return
     */
    public static SdkInfo getInstance() {
        if (null == sInstance) {
            sInstance = new SdkInfo();
        }

        return sInstance;
    }

    /**
     * sdk版本号
     * @return
     */
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * 获取游戏Id
     * 
     * @return
     */
    public String getAppId() {
        // getMetaData turns any stored type into text, so a numeric value such as
        // android:value="123", which the manifest parser stores as an Integer, comes back as
        // "123".
        if (null == mUnionAppId) {
            mUnionAppId = getMetaData(mContext, UNION_APP_ID);
        }
        return mUnionAppId;
    }

    public String getAgentAppId() {
        if (null == mAgentAppId) {
            mAgentAppId = getMetaData(mContext, AGNET_APP_ID);
        }
        return mAgentAppId;
    }

    /**
     * 获取渠道Id
     * 
     * @return
     */
    public String getUnionChannel() {
        if (null == mUnionChannel) {
            mUnionChannel = getMetaData(mContext, UNION_CHANNEL);
        }
        return mUnionChannel;
    }

    /**
     * 获取服务器密钥
     * @return
     */
    public String getUnionServerSecret() {
        if (null == mUnionServerSecret) {
            mUnionServerSecret = getMetaData(mContext,
                    UNION_SERVER_SECRET);
        }
        return mUnionServerSecret;
    }

    /**
     * 获取数据统计id
     * @return
     */
    public String getUnionAnalysisId() {
        if (null == mAnalysisId) {
            mAnalysisId = getMetaData(mContext, UNION_ANALYSIS_ID);
        }
        return mAnalysisId;
    }

    /**
     * 获取服务器地址
     * @return
     */
    public String getServerUrl() {
        if (null == mServerUrl) {
            mServerUrl = getMetaData(mContext, UNION_SERVER_URL);
        }
        return mServerUrl;
    }

    /**
     * 获取包名
     * @return
     */
    public String getPackageName() {
        if (null == mPackageName) {
            // Taken from the context rather than the manifest meta-data, so it needs init but no
            // <meta-data> entry.
            mPackageName = mContext.getPackageName();
        }
        return mPackageName;
    }

    /**
     * debug是否开启
     * @return false:不开启，true开启
     */
    public boolean isDebugEnable() {
        if (null == mDebugEnable) {
            // A missing key, a missing metadata bundle and a failed package lookup all yield
            // false, since Bundle.getBoolean also defaults to false.
            mDebugEnable = getBooleanMetaData(UNION_DEBUG);
        }
        return mDebugEnable;
    }

    /**
     * 获取AppKey, private key(游戏秘钥)
     * 
     * @return
     */
    public String getUnionAppKey() {
        if (null == mUnionAppKey) {
            mUnionAppKey = getMetaData(mContext, UNION_APP_KEY);
        }
        return mUnionAppKey;
    }

    public String getAgentAppKey() {
        if (null == mAgentAppKey) {
            mAgentAppKey = getMetaData(mContext, Agent_APP_KEY);
        }
        return mAgentAppKey;
    }

    /**
     * 从AndroidManifest中<meta-data>获取metadata的值
     * 
     * @param name metadata的key值
     * @return metadata的值
     */
    private String getStringMetaData(String name) {
        // Bundle.getString returns null when the key is missing or holds a non-String value such
        // as a numeric Integer, so this can return null even though it starts from "".
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:"
                    + e.getMessage());
            e.printStackTrace();
            return "";
        }
        
        
        String value = "";
        if (null != appInfo.metaData) {
            value = appInfo.metaData.getString(name);
        } else {
            LogUtil.w("sdkinfo metaData is null");
        }
        return value;
    }

    /**
     * 从AndroidManifest中<meta-data>获取metadata的值
     * @param name
     * @return
     */
    private Integer getIntegerMetaData(String name) {
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:"
                    + e.getMessage());
            e.printStackTrace();
            return -1;
        }

        // Bundle.getInt returns 0 for a missing key, so -1 only appears when the package lookup
        // fails or the app has no metadata bundle at all.
        int value = -1;
        if (null != appInfo.metaData) {
            value = appInfo.metaData.getInt(name);
        } else {
            LogUtil.w("sdkinfo metaData is null");
        }
        return value;
    }

    /**
     * 从AndroidManifest中<meta-data>获取metadata的值
     * @param name
     * @return
     */
    private Boolean getBooleanMetaData(String name) {
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:"
                    + e.getMessage());
            e.printStackTrace();
            return false;
        }

        boolean value = false;
        if (null != appInfo.metaData) {
            value = appInfo.metaData.getBoolean(name);
        } else {
            LogUtil.w("sdkinfo metaData is null");
        }
        return value;
    }

    /**
     * Static, so it works with any Context and does not need init; returns null on a failed
     * package lookup, a missing metadata bundle or an absent key, which is what lets the cached
     * getters retry.
     */
    public static String getMetaData(Context mContext, String name) {
        PackageManager pm = mContext.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:"
                    + e.getMessage());
            e.printStackTrace();
            return null;
        }

        String value = null;
        if (null != appInfo.metaData) {
            // Bundle.get accepts any stored type, so Integer, Boolean and Float values are not
            // lost the way typed getters would lose them.
            Object metaValue = appInfo.metaData.get(name);
            // For example, android:value="true" is stored as a Boolean and becomes "true", while
            // an absent key stays null instead of becoming "null".
            value = null == metaValue ? null : String.valueOf(metaValue);
        } else {
            LogUtil.w("sdkinfo metaData is null");
        }
        return value;
    }
    /**
     * Uses the passed context, not mContext, so it can run before init; returns null when the file
     * is missing or any exception is thrown while parsing.
     */
    public Map<String,String> getZKAdConfigJson(Context context){
        try {
            // 读取assets配置
            String fileName = "zkChannelAd.json";
            InputStream is = context.getAssets().open(fileName);
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(is,  "UTF-8"));
            String line = null;
            StringBuilder builder = new StringBuilder();
            while((line = bufReader.readLine()) != null){
                // Lines are joined with no separator, so the newlines are dropped; JSON tolerates
                // this because raw newlines are only whitespace between tokens.
                builder.append(line);
            }
            is.close();
            bufReader.close();
            LogUtil.d("===zkjson from StringBuilder, json string: " + builder.toString());
            // The catch (Exception) below also catches anything thrown while parsing, turning it
            // into a null result.
            return GsonUtil.getJsonMap(builder.toString());
        } catch (IOException e) {
            LogUtil.e("getConfigJson, IOException. error="
                    + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            LogUtil.e("getConfigJson, Exception. error="
                    + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
