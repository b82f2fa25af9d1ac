/*
 * Each public method fills a parameter map and passes it with a path to post. Most start from
 * commonParams with the game, package and channel ids, while textDetect starts from ServiceInfo's
 * public params instead. Methods without a callback parameter pass null, so their result is
 * dropped and only transport failures are logged. post folds every outcome into status 0 or -1
 * with a non-null JSONObject, so a caller such as ServerOrderCallback only has to test for -1.
 */
package com.zk.chameleon.channel;

import android.content.Context;

import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.zk.chameleon.channel.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every ZK server step: one signed form POST per call under the manifest's ZK_SERVER_URL. The
 * server answers {"code": 0, "msg": ..., "data": {...}}; code 0 reaches the callback as 0 with the
 * data, anything else as -1 with the message. Callbacks run on OkHttp's thread.
 */
public class ZKEventAnalysisCenter {

    /**
     * 上报启动
     */
    public static void Init(String gameId, String packageId, String channelId) {
        Map<String, Object> params = commonParams(gameId, packageId, channelId);
        // Only Init adds device data under "extra".
        params.put("extra", DeviceInfo.getInstance().getExtraData());
        post("channel/init", params, null);
    }

    public static void Login(String gameId, String packageId, String channelId, Map<String, Object> loginParams, IDispatcherCb cb) {
        // Login and LoginV2 differ only in the path they post to.
        login("channel/login", gameId, packageId, channelId, loginParams, cb);
    }

    public static void LoginV2(String gameId, String packageId, String channelId, Map<String, Object> loginParams, IDispatcherCb cb) {
        login("channel/loginV2", gameId, packageId, channelId, loginParams, cb);
    }

    /**
     * 渠道没有code时，直接上传渠道的登录信息
     */
    public static void loginWithoutCode(String gameId, String packageId, String channelId, JSONObject loginInfo, IDispatcherCb cb) {
        Map<String, Object> loginParams = new HashMap<>();
        Iterator<String> keys = loginInfo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns every value into text, so {"uid":42} posts uid as "42", and a nested
            // object is sent as its JSON text.
            loginParams.put(key, loginInfo.optString(key));
        }
        login("channel/loginWithoutCode", gameId, packageId, channelId, loginParams, cb);
    }

    private static void login(String path, String gameId, String packageId, String channelId, Map<String, Object> loginParams, IDispatcherCb cb) {
        Map<String, Object> params = commonParams(gameId, packageId, channelId);
        // The login keys are added after the common ones, so a login key named game_id, package_id
        // or channel_id would replace the common value.
        params.putAll(loginParams);
        post(path, params, cb);
    }

    /**
     * 服务端下单，返回order_no和callback_url
     */
    public static void Buy(String gameId, String packageId, String channelId, ZKAgentPayInfo payInfo, IDispatcherCb cb) {
        Map<String, Object> params = commonParams(gameId, packageId, channelId);
        // None of ZKAgentPayInfo's keys collide with the common three, so the order fields and the
        // ids sit side by side.
        params.putAll(payInfo.toMap());
        post("channel/order", params, cb);
    }

    public static void UploadRoleInfo(String gameId, String packageId, String channelId, JSONObject record, String type, String serverId) {
        Map<String, Object> params = commonParams(gameId, packageId, channelId);
        params.put("type", type);
        params.put("server_id", serverId);
        // The record goes as one form field holding its JSON text, not as separate fields.
        params.put("record", record.toString());
        post("event/roleInfo", params, null);
    }

    public static void EnterGameInfo(String gameId, String packageId, String channelId, String isFirstAccess, String hasRole, String serverId) {
        Map<String, Object> params = commonParams(gameId, packageId, channelId);
        params.put("is_first_access", isFirstAccess);
        params.put("has_role", hasRole);
        params.put("server_id", serverId);
        post("event/enterLoginServer", params, null);
    }

    public static void EnterGameServerInfo(String gameId, String packageId, String channelId, String serverId, JSONObject data) {
        Map<String, Object> params = commonParams(gameId, packageId, channelId);
        params.put("server_id", serverId);
        params.put("data", data.toString());
        post("event/enterGameServer", params, null);
    }

    /**
     * 文本检测
     */
    public static void textDetect(Context context, int checkType, String text, IDispatcherCb cb) {
        // The check type and the text are put into the map that getServerPublicParamsV2 returns,
        // so that map has to accept new keys.
        Map<String, Object> params = ServiceInfo.getServerPublicParamsV2(context);
        params.put("check_type", checkType);
        params.put("text", text);
        post("text/detect", params, cb);
    }

    private static Map<String, Object> commonParams(String gameId, String packageId, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("package_id", packageId);
        params.put("channel_id", channelId);
        return params;
    }

    private static void post(final String path, Map<String, Object> params, final IDispatcherCb cb) {
        // The path is appended as is, with no leading slash, so the configured server URL must end
        // with one.
        HttpUtil.getInstance().postByForm(SdkInfo.getInstance().getServerUrl() + path, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ZKFX", path + " failed: " + e.getMessage());
                finish(cb, -1, error(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is not checked first: any body that parses as JSON is judged by
                // its own code field.
                String body = response.body().string();
                try {
                    JSONObject result = new JSONObject(body);
                    // A body without a code counts as -1 and so takes the failure branch.
                    int code = result.optInt("code", -1);
                    if (code == 0) {
                        JSONObject data = result.optJSONObject("data");
                        // Missing or non-object data becomes an empty object, so a success
                        // callback never receives null.
                        finish(cb, 0, data == null ? new JSONObject() : data);
                    } else {
                        // The status is -1 whatever the server's code; that code survives only
                        // inside the error object, so code 5 with msg "busy" gives onFinished(-1,
                        // {"code":5,"msg":"busy"}).
                        finish(cb, -1, error(code, result.optString("msg")));
                    }
                } catch (JSONException e) {
                    // For a body that is not JSON, the HTTP status becomes the error code; an HTML
                    // 502 page gives {"code":502,"msg":"unreadable response: ..."}.
                    finish(cb, -1, error(response.code(), "unreadable response: " + body));
                }
            }
        });
    }

    private static void finish(IDispatcherCb cb, int status, JSONObject data) {
        if (cb != null) {
            cb.onFinished(status, data);
        }
    }

    private static JSONObject error(int code, String msg) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }
}
