/*
 * Builds the common parameter maps for server requests and signs them. Public parameters take the
 * app id and channel from SdkInfo and add a timestamp; the V2 variants parse both ids to int and
 * add a random trace_id. Every signer puts the map through MapUtil.sortMapByKey, joins the entries
 * as key=value with "&", drops the trailing "&", appends a key from SdkInfo with no separator, and
 * hashes the result with EncryptUtil.md5. The put* helpers write "sign" and the other fields into
 * the caller's map in place. The order of those writes decides which fields the signature covers.
 */
package com.zk.chameleon.channel.common.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.MapUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.utils.TimeUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 获取服务器参数
 * 
 */
public class ServiceInfo {
    public static int DYNAMIC_ID = -1;

    /** 全局公共参数 **/
    public static Map<String, Object> getServerPublicParams() {
        // A TreeMap, so the keys already iterate in ascending natural order before any signer
        // re-sorts them.
        Map<String, Object> unionParams = new TreeMap<String, Object>();
        unionParams.put("app_id", SdkInfo.getInstance().getAppId());
        unionParams.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        unionParams.put("time", TimeUtil.unixTimeString());
        return unionParams;
    }

    public static Map<String, Object> getServerPublicParamsV2(Context context) {
        Map<String, Object> unionParams = new TreeMap<String, Object>();
        // Integer.parseInt throws NumberFormatException when the manifest value is absent (null)
        // or not a whole number, so ZK_APPID and ZK_Channel must be numeric for the V2 builders.
        unionParams.put("game_id", Integer.parseInt(SdkInfo.getInstance().getAppId()));
        unionParams.put("client_id", PreferenceUtil.getString(context, "zkOaid"));//oaid
        unionParams.put("ad_id", Integer.parseInt(SdkInfo.getInstance().getUnionChannel()));
        // Seconds since the epoch, narrowed to int rather than kept as the string form used by the
        // first builder.
        unionParams.put("ts", (int) (System.currentTimeMillis() / 1000));
        unionParams.put("trace_id", UUID.randomUUID().toString().toLowerCase());
        return unionParams;
    }
    /**
     * Same as the context version but without client_id, so it needs no preferences access.
     */
    public static Map<String, Object> getServerPublicParamsV2() {
        Map<String, Object> unionParams = new TreeMap<String, Object>();
        unionParams.put("game_id", Integer.parseInt(SdkInfo.getInstance().getAppId()));
        unionParams.put("ad_id", Integer.parseInt(SdkInfo.getInstance().getUnionChannel()));
        unionParams.put("ts", (int) (System.currentTimeMillis() / 1000));
        unionParams.put("trace_id", UUID.randomUUID().toString().toLowerCase());
        return unionParams;
    }

    /**
     * 对参数进行签名,使用者只需要将其得到的参数表传递进去,然后拿到处理之后的数据进行服务器交互
     * 
     * @param unionParams 对服务器接口请求参数进行加密
     */
    public static String getSign(Map<String, Object> unionParams) {
        // Example, assuming ascending order: {app_id=7, ad_id=3, time=100} becomes
        // "ad_id=3&app_id=7&time=100" followed directly by the app key, and that whole string is
        // hashed.
        unionParams = MapUtil.sortMapByKey(unionParams); // 按Key进行排序,
        StringBuilder original_sign = new StringBuilder("");
        // 在进行md5加密的时候,如果需要获取服务器交互的参数，则需要在这调用组装参数的方式
        Iterator<Map.Entry<String, Object>> iterator = unionParams.entrySet()
                .iterator();
        while (iterator.hasNext()) { // 将需要加密的参数按Key=Value形式，并且用&进行分割
            Map.Entry<String, Object> next = iterator.next();
            original_sign.append(next.getKey() + "=" + next.getValue() + "&");
        }
        // An empty map leaves the builder empty, and deleteCharAt(-1) then throws
        // StringIndexOutOfBoundsException, so at least one entry is required.
        original_sign.deleteCharAt(original_sign.length() - 1);
        LogUtil.d("original_sign = " + original_sign);
        original_sign.append(SdkInfo.getInstance().getUnionAppKey());
        return EncryptUtil.md5(original_sign.toString());
    }

    /**
     * Same steps and same app key as getSign, so equal maps give equal signatures.
     */
    public static String getSignV2(Map<String, Object> unionParams) {
        unionParams = MapUtil.sortMapByKey(unionParams); // 按Key进行排序,
        StringBuilder original_sign = new StringBuilder("");
        // 在进行md5加密的时候,如果需要获取服务器交互的参数，则需要在这调用组装参数的方式
        Iterator<Map.Entry<String, Object>> iterator = unionParams.entrySet()
                .iterator();
        while (iterator.hasNext()) { // 将需要加密的参数按Key=Value形式，并且用&进行分割
            Map.Entry<String, Object> next = iterator.next();
            original_sign.append(next.getKey() + "=" + next.getValue() + "&");
        }
        original_sign.deleteCharAt(original_sign.length() - 1);
        LogUtil.d("original_sign = " + original_sign);
        original_sign.append(SdkInfo.getInstance().getUnionAppKey());
        return EncryptUtil.md5(original_sign.toString());
    }

    /**
     * Unlike getSign, nested Map values are flattened: {a=1, b={c=2, d=3}} gives "a=1&b=c=2&d=3"
     * before the app key is appended.
     */
    public static String getAllSign(Map<String, Object> unionParams) {
        StringBuilder original_all_sign = appendString(unionParams);
        original_all_sign.deleteCharAt(original_all_sign.length() - 1);
        LogUtil.d("original_all_sign = " + original_all_sign);
        LogUtil.d("UnionSDK", "original_all_sign = " + original_all_sign);
        original_all_sign.append(SdkInfo.getInstance().getUnionAppKey());
        return EncryptUtil.md5(original_all_sign.toString());
    }

    public static StringBuilder appendString(Map<String, Object> unionParams) {
        unionParams = MapUtil.sortMapByKey(unionParams); // 按Key进行排序,
        StringBuilder original_all_sign  = new StringBuilder("");
        // 在进行md5加密的时候,如果需要获取服务器交互的参数，则需要在这调用组装参数的方式
        Iterator<Map.Entry<String, Object>> iterator = unionParams.entrySet()
                .iterator();
        while (iterator.hasNext()) { // 将需要加密的参数按Key=Value形式，并且用&进行分割
            Map.Entry<String, Object> entry = iterator.next();
            // A nested map adds its own "&"-terminated pairs right after "key=", so the outer loop
            // adds no separator of its own; the cast assumes String keys.
            if (entry.getValue() instanceof Map) {
                original_all_sign.append(entry.getKey() + "=" + appendString((Map<String, Object>)entry.getValue()));
            } else{
            original_all_sign.append(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }
        return original_all_sign;
    }

    /**
     * Hashes with the agent key instead of the app key, and writes non-scalar values such as maps,
     * lists or null as Gson JSON. For example, {b=true, a={x=1}} becomes "a={\"x\":1}&b=true".
     */
    public static String getChannelSign(Map<String, Object> unionParams) {
        unionParams = MapUtil.sortMapByKey(unionParams); // 按Key进行排序,
        Gson gson = new Gson();
        StringBuilder original_sign = new StringBuilder();
        // 在进行md5加密的时候,如果需要获取服务器交互的参数，则需要在这调用组装参数的方式
        for (Map.Entry<String, Object> stringObjectEntry : unionParams.entrySet()) {
            String key = stringObjectEntry.getKey();
            Object value = stringObjectEntry.getValue();
            if (value instanceof String) {
                original_sign.append(key + "=" + value + "&");
            } else if (value instanceof Number || value instanceof Boolean) {
                original_sign.append(key + "=" + value + "&");
            } else {
                original_sign.append(key + "=" + gson.toJson(value) + "&");
            }
        }
        original_sign.deleteCharAt(original_sign.length() - 1);
        LogUtil.d("test original_sign = " + original_sign);
        original_sign.append(SdkInfo.getInstance().getAgentAppKey());
        return EncryptUtil.md5(original_sign.toString());
    }

    /**
     * Despite the name, this builds the same string as getSign and appends the union app key, not
     * the agent key.
     */
    public static String getChannelSignV2(Map<String, Object> unionParams) {
        unionParams = MapUtil.sortMapByKey(unionParams); // 按Key进行排序,
        StringBuilder original_sign = new StringBuilder("");
        // 在进行md5加密的时候,如果需要获取服务器交互的参数，则需要在这调用组装参数的方式
        Iterator<Map.Entry<String, Object>> iterator = unionParams.entrySet()
                .iterator();
        while (iterator.hasNext()) { // 将需要加密的参数按Key=Value形式，并且用&进行分割
            Map.Entry<String, Object> next = iterator.next();
            original_sign.append(next.getKey() + "=" + next.getValue() + "&");
        }
        original_sign.deleteCharAt(original_sign.length() - 1);
        LogUtil.d("test original_sign = " + original_sign);
        original_sign.append(SdkInfo.getInstance().getUnionAppKey());
        return EncryptUtil.md5(original_sign.toString());
    }

    /**
     * 在公共参数的基础之上,增加了extra参数.
     * 
     * @param options 需要进行加密的参数
     * @return
     */
    public static Map<String, Object> putSignAndExtraData(
            Map<String, Object> options) {
        // The signature is computed before extra is added, so extra is not covered by it; the
        // caller's map must be mutable.
        String sign = ServiceInfo.getSign(options);
        options.put("sign", sign);
        Map<String, Object> extra = DeviceInfo.getInstance().getExtraData();
        options.put("extra", extra);
        return options;
    }

    public static Map<String, Object> putSign(Map<String, Object> options) {
        String sign = ServiceInfo.getSign(options);
        options.put("sign", sign);
        return options;
    }

    public static Map<String, Object> putSignV2(Map<String, Object> options) {
        // Signs with getAllSign, so any nested map already in options is flattened into the signed
        // string.
        String sign = ServiceInfo.getAllSign(options);
        options.put("sign", sign);
        return options;
    }

    public static Map<String, Object> putClientInfoAndSign(Map<String, Object> options) {
        // client_info is added before signing, so its flattened entries become part of the
        // signature.
        Map<String, Object> clientInfo = DeviceInfo.getInstance().getClientInfo();
        options.put("client_info", clientInfo);
        String sign = ServiceInfo.getAllSign(options);
        options.put("sign", sign);

        return options;
    }

    public static Map<String, Object> putClientInfowithoutSign(Map<String, Object> options) {
        // Signs first and adds client_info afterwards, so client_info is sent but not covered by
        // the signature.
        String sign = ServiceInfo.getAllSign(options);
        options.put("sign", sign);
        Map<String, Object> clientInfo = DeviceInfo.getInstance().getClientInfo();
        options.put("client_info", clientInfo);
        return options;
    }

    /**
     * Keeps the map's own iteration order with no sorting, no key appended and no hashing; an
     * empty map throws on the deleteCharAt, and lastEntry is used only for the log line.
     */
    public static String getEncodeOauthInfo(Map<String, Object> params) {
        StringBuilder encodeOauthInfo = new StringBuilder("");
        String lastEntry = "";
        Iterator<Map.Entry<String, Object>> iterator = params.entrySet()
                .iterator();
        while (iterator.hasNext()) { // 将参数按Key=Value形式，并且用&进行分割
            Map.Entry<String, Object> next = iterator.next();
            encodeOauthInfo.append(next.getKey() + "=" + next.getValue() + "&");
            lastEntry = next.getKey() + "=" + next.getValue();
        }
        encodeOauthInfo.deleteCharAt(encodeOauthInfo.length() - 1);
        LogUtil.d("encodeoauth:" + encodeOauthInfo.toString());
        LogUtil.d("encodeoauth:" + lastEntry);
        return encodeOauthInfo.toString();
    }
}
