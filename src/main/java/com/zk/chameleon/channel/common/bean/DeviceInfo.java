/*
 * Gathers device, app and network details into maps for upload: screen size, device name, app
 * label and version, system version, cached identifiers, a saved OAID preference, installed
 * launcher apps and known Wi-Fi names. getInstance creates the shared object, and init must then
 * be called on it so that mContext is set, because most getters read it. prepareExtraData builds
 * the app list on the calling thread and the Wi-Fi list on a background thread. Some identifier
 * getters fill static caches on first use, while others report fixed placeholders. getExtraData,
 * getExtraDatav2 and getClientInfo assemble the results into HashMaps, which are also logged as
 * JSON.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

public class DeviceInfo {
    private static DeviceInfo sInstance;
    private Context mContext;

    /**
     * Static caches shared by all uses; mac and mAndroidId are filled on first lookup, while uuid,
     * mImei and mIMSI are only read in this class.
     */
    private static String mac;
    private static String uuid;
    private static String mImei;
    private static String mIMSI;
    private static String mAndroidId;
    private int userType=-1;

    /**
     * First install time of this app in milliseconds, set by getAppList; it stays -1 until the
     * app's own package is found among the launcher apps.
     */
    private long packageTime = -1;

    public long getPackageTime() {
        return packageTime;
    }

    /**
     * JSON arrays of launcher package names and their labels; once both are non-null, getAppList
     * returns early.
     */
    private static String app_list_str;
    private static String app_list_str_cn;

    /**
     * First install time of the com.android.mms package, set only if that package has a launcher
     * entry; -1 otherwise.
     */
    private long firstInstallTime = -1;

    /**
     * Wi-Fi names with surrounding quotes removed, filled asynchronously by getWifiList.
     */
    List<String> wif_list = new ArrayList<>();

    /**
     * 初始化 设备信息
     */
    public DeviceInfo init(Context context) {
        // Works only after getInstance has created the shared object; otherwise it returns null
        // and leaves mContext unset. The application context is stored rather than the context
        // passed in.
        if (sInstance != null) {
            mContext = context.getApplicationContext();
            return sInstance;
        }
        return null;
    }

    public static DeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public void prepareExtraData() {
        // getWifiList returns at once and fills its list later on its own thread, while getAppList
        // completes before the next line runs; the other four calls have empty bodies.
        getWifiList(mContext);
        getMemory();
        getBattery();
        getAppList();
        getUserType();
        getWifi();
    }

    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the brand: manufacturer "Acme" with model "Acme X1" gives "Acme X1",
        // while "acme" with "X1" gives "Acme X1". The prefix check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s) {
        // Null or empty input gives ""; otherwise only the first character is upper-cased, so
        // "acme" becomes "Acme".
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    /**
     * 获取应用名称
     */
    public String getAppName() {
        String appName=null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            // Label of the application entry in the manifest; it stays null if the lookup of the
            // app's own package fails.
            appName =packageInfo.applicationInfo.loadLabel(mContext.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }


    /**
     * 获取版本号
     */
    public int getVersionCode() {
        // Falls back to 1 when the package lookup fails.
        int versionCode  = 1;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            LogUtil.w("getApkVersion exception, return 0.0.0. error= " + e.getMessage());
        }
        return versionCode;
    }

    /**
     * 获取版本name SDK
     */
    public String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // Returns null when the lookup throws.
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备唯一标识
     */
    public String getDeviceUUID() {

        LogUtil.d("===getDeviceUUID","uuid: "+uuid);
        // Logs the cached uuid but returns the fixed text "UNKNOWN" whatever that value is.
        return "UNKNOWN";
    }

    /**
     * 获取移动设备IMEI
     */
    public String getIMEI() {
        LogUtil.d("===getIMEI","mImei: "+mImei);
        // Returns the cached value as it is, which may be null; no lookup happens here.
        return mImei;
    }

    /**
     * 获取国际移动用户识别码（IMSI）
     */
    public String getIMSI() {
        LogUtil.d("===getIMSI","mIMSI: "+mIMSI);
        if (mIMSI == null || "".equals(mIMSI)) {
            // On Android 10 (Q) and later, an empty cache yields "UNKNOWN"; on older versions the
            // null or empty value itself is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                return "UNKNOWN";
            }
        }
        return mIMSI;
    }

    /**
     * 获取系统版本
     */
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取分辨率
     */
    public Point getDisplay() {
        Point screenInfo = new Point();
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        // Width and height of the default display in pixels, taken from the Display getters.
        screenInfo.x = display.getWidth();
        screenInfo.y = display.getHeight();
        return screenInfo;
    }


    /**
     * 获取安装包列表
     */
    public void getAppList() {
        LogUtil.d("===getAppList","app_list_str: "+app_list_str+"_app_list_str_cn: "+app_list_str_cn);
        // Skips the scan once both JSON strings exist, so the lists are built only once per
        // process.
        if (app_list_str != null && app_list_str_cn != null) return;
        // run() executes the Runnable on the calling thread; no new thread is started, so the
        // lists are ready when this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Matches every activity declared with MAIN and LAUNCHER; a package with several
                // such activities is added more than once.
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                List<ResolveInfo> pkgAppsList = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);

                List<String> package_name_list = new ArrayList<>();
                List<String> chinese_name_list = new ArrayList<>();
                for (ResolveInfo resolveInfo : pkgAppsList) {
                    // Only this package fills firstInstallTime.
                    if (resolveInfo.activityInfo.packageName.equals("com.android.mms")) {
                        try {
                            PackageInfo info = mContext.getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                            firstInstallTime = info.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (resolveInfo.activityInfo.packageName.equals(mContext.getPackageName())) {
                        try {
                            PackageInfo info = mContext.getPackageManager().getPackageInfo(resolveInfo.activityInfo.packageName, 0);
                            packageTime = info.firstInstallTime;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    package_name_list.add(resolveInfo.activityInfo.packageName);
                    chinese_name_list.add(resolveInfo.loadLabel(mContext.getPackageManager()).toString());
                }
                // Example: packages a.b and c.d give ["a.b","c.d"], and their labels are stored in
                // the same order in app_list_str_cn.
                app_list_str = new Gson().toJson(package_name_list);
                app_list_str_cn = new Gson().toJson(chinese_name_list);
            }
        }).run();
    }

    /**
     * 获取mac地址
     */
    public String getMAC() {
        LogUtil.d("===getMAC","mac: "+mac);
        // Only a null or empty cache triggers the interface scan.
        if (mac == null || "".equals(mac)){
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {

                    // Only the interface named wlan0 is read; the name check ignores case.
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        // A wlan0 without a hardware address returns "" straight away and caches
                        // nothing, so the scan repeats on the next call.
                        return "";
                    }

                    StringBuilder macText = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits plus a colon; a negative
                        // byte prints as its unsigned value, so -1 becomes "FF".
                        macText.append(String.format("%02X:", b));
                    }

                    if (macText.length() > 0) {
                        // Drops the trailing colon, so "0A:1B:" becomes "0A:1B".
                        macText.deleteCharAt(macText.length() - 1);
                    }
                    mac = macText.toString();
                    return mac;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The cached address is returned; this fixed address only when no wlan0 interface is found
        // or listing the interfaces fails.
        return TextUtils.isEmpty(mac) ? "02:00:00:00:00:00" : mac;
    }

    public String getAndroidID() {
        LogUtil.d("===getAndroidID","mAndroidId: "+mAndroidId);
        if (mAndroidId == null || "".equals(mAndroidId)){
            // On Android 10 and later, the placeholder "UNKNOWN" is cached and returned without
            // reading settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                mAndroidId = "UNKNOWN";
                return mAndroidId;
            }else {
                // Reads the setting named by Settings.Secure.ANDROID_ID through Settings.System; a
                // null result is stored too, so the next call reads again.
                mAndroidId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return mAndroidId;
    }
    /**
     * 获取开机时间，秒时间戳
     */
    public long upTime() {
        // Milliseconds since boot, including sleep, truncated to whole seconds: 3725400 ms gives
        // 3725.
        return SystemClock.elapsedRealtime() / 1000;
    }

    /**
     * 判断是否被代理
     *
     * @return 1:代理,0:未代理
     */
    public int isVpnUsed() {
        try {
            final Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    // Interfaces that are down or have no addresses are ignored, so an idle tun0
                    // does not count.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    // The first active tun0 or ppp0 returns 1; no match, or any error, gives 0.
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return 1;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 是否为ADB
     */
    public int isADB() {
        // Constant 0; no check is made.
        return 0;
    }

    /**
     * 浏览器 UA
     */
    public String getDefaultUserAgent() {
        String userAgent = null;
        try {
            // Looks up the static method by reflection; invoke ignores the receiver argument for a
            // static method.
            Method getDefaultUserAgent = WebSettings.class.getDeclaredMethod("getDefaultUserAgent", Context.class);
            if (getDefaultUserAgent != null)
                userAgent = (String) getDefaultUserAgent.invoke(WebSettings.class, mContext);
            if (userAgent == null) {
                // Used only when the reflective call returns null; an exception skips this step
                // and leaves userAgent null.
                userAgent = System.getProperty("http.agent");
            }
        } catch (Exception e) {
        }

        // A null or empty value falls back to "UNKNOW".
        return TextUtils.isEmpty(userAgent) ? "UNKNOW" : userAgent;
    }


    /**
     * 获取配置的wifi列表
     */
    private void getWifiList(final Context context) {
        // Skipped once the list holds the networks of an earlier call.
        if (!wif_list.isEmpty()) return;
        // The scan runs on a new thread, so wif_list is still empty when this method returns and
        // fills later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connManager.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        String ssid = info.getExtraInfo();
                        if (ssid != null) {
                            // Quotes are trimmed one side at a time: "\"HomeNet\"" becomes
                            // HomeNet, and a name quoted on only one side loses just that quote.
                            if (ssid.startsWith("\"")) {
                                ssid = ssid.substring(1, ssid.length());
                            }
                            if (ssid.endsWith("\"")) {
                                ssid = ssid.substring(0, ssid.length() - 1);
                            }
                            wif_list.add(ssid);
                        }
                    }

                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                    // Saved networks are appended after the active network's name.
                    for (WifiConfiguration network : configuredNetworks) {
                        String ssid = network.SSID;


                        if (ssid != null && !wif_list.contains(ssid)) {
                            if (ssid.startsWith("\"")) {
                                ssid = ssid.substring(1, ssid.length());
                            }

                            if (ssid.endsWith("\"")) {
                                ssid = ssid.substring(0, ssid.length() - 1);
                            }
                            wif_list.add(ssid);
                        }
                    }
                } catch (Exception e) {
                    // Any failure ends the scan and keeps the names added so far.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * This method and the next three, all called from prepareExtraData, have empty bodies and
     * collect nothing.
     */
    public void getMemory() {

    }

    public void getWifi() {
    }

    public void getUserType() {
    }

    private void getBattery() {

    }

    /**
     * 额外参数
     */
    public HashMap<String, Object> getExtraData() {
        String deviceType = getDeviceName();
        String sdkVersion = SdkInfo.getInstance().getSdkVersion();
        String packageName = SdkInfo.getInstance().getPackageName();
        HashMap<String, Object> extra_data = new HashMap<String, Object>();
        // Screen size as width|height, for example "1080|2340".
        extra_data.put("screen_size", getDisplay().x + "|" + getDisplay().y);
        // client_id, imsi and imei are sent as the fixed text "UNKNOW", not as the cached
        // identifiers.
        extra_data.put("client_id", "UNKNOW");
        extra_data.put("device_name", deviceType);
        extra_data.put("imsi", "UNKNOW");
        extra_data.put("imei", "UNKNOW");
        extra_data.put("system_version", getSystemVersion());
        extra_data.put("sdk_version", sdkVersion);
        extra_data.put("package_name", packageName);
        extra_data.put("application_name", getAppName());
        extra_data.put("application_version", String.valueOf(getVersionCode()));
        // OAID read from the preference key zkOaid, holding whatever was stored there earlier.
        extra_data.put("oaid",PreferenceUtil.getString(mContext, "zkOaid"));
        LogUtil.d("extra_data = " + new Gson().toJson(extra_data));
        return extra_data;
    }
    public HashMap<String, Object> getExtraDatav2() {

        HashMap<String, Object> extra_data = new HashMap<String, Object>();
        // defeatTarget returns "unknow", which is never "", so the condition holds and the getIMEI
        // value is used; android_id below follows the same path to getAndroidID.
        extra_data.put("imei",!defeatTarget().equals("") ? getIMEI():defeatTarget());
        // getMAC may run the wlan0 scan here.
        extra_data.put("mac", getMAC());
        extra_data.put("android_id", !defeatTarget().equals("") ? getAndroidID():defeatTarget());
        extra_data.put("oaid",PreferenceUtil.getString(mContext, "zkOaid"));
        extra_data.put("sdk_version", SdkInfo.getInstance().getSdkVersion());

        LogUtil.d("extra_data = " + new Gson().toJson(extra_data));
        return extra_data;
    }

    /**
     * 客户端信息，上传至服务端
     */
    public HashMap<String, Object> getClientInfo() {
        // Builds the same keys and values as getExtraData; only the version is turned into text by
        // concatenation instead of String.valueOf.
        String deviceType = getDeviceName();
        String sdkVersion = SdkInfo.getInstance().getSdkVersion();
        String packageName = SdkInfo.getInstance().getPackageName();
        HashMap<String, Object> client_info = new HashMap<String, Object>();
        client_info.put("screen_size", getDisplay().x + "|" + getDisplay().y);
        client_info.put("client_id", "UNKNOW");
        client_info.put("device_name", deviceType);
        client_info.put("imsi", "UNKNOW");
        client_info.put("imei", "UNKNOW");
        client_info.put("system_version", getSystemVersion());
        client_info.put("sdk_version", sdkVersion);
        client_info.put("package_name", packageName);
        client_info.put("application_name", getAppName());
        client_info.put("application_version", getVersionCode() + "");
        client_info.put("oaid",PreferenceUtil.getString(mContext, "zkOaid"));
        LogUtil.d("client info = " + new Gson().toJson(client_info));
        return client_info;
    }

    /**
     * hasNotchInScreen(Context context)
     * 检测是不是具有刘海屏
     *
     */
    public static boolean hasNotchInScreen(Context context) {
        try {
            // Loads a vendor notch helper by name through the app's class loader and calls its
            // static hasNotchInScreen; when the class or method is missing, or the call fails,
            // false is returned.
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("test", "hasNotchInScreen Exception");
        } catch (Throwable t) {

        }

        return false;
    }

    /**
     * getNotchSize(Context context)
     * 获取刘海屏的尺寸
     *
     */
    public static int[] getNotchSize(Context context) {
        // Default {0, 0}, returned when the vendor helper or its method is missing or the call
        // fails; otherwise the helper's own array is returned.
        int ret[] = new int[]{0,0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("haha", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("haha", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("haha", "getNotchSize Exception");
        } catch (Throwable t) {

        }
        return ret;
    }

    /**
     * Constant "unknow", compared against "" in getExtraDatav2.
     */
    private String defeatTarget(){
        return "unknow";
    }
}
