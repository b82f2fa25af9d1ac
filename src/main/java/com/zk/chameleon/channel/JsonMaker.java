package com.zk.chameleon.channel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the login info that a channel hands to ZKChannelInterface.
 */
public class JsonMaker {

    /**
     * 渠道登录信息，code为渠道的token，服务端用它换取用户
     */
    public static JSONObject makeLoginResponseV2(String code) {
        JSONObject loginInfo = new JSONObject();
        try {
            loginInfo.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginInfo;
    }
}
