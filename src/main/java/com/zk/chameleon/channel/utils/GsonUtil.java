/*
 * Parses a JSON object into a Map<String, String> with Gson; the anonymous TypeToken carries the
 * generic type.
 */
package com.zk.chameleon.channel.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtil {

    /**
     * 把扁平的JSON对象转成Map
     */
    public static Map<String, String> getJsonMap(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
