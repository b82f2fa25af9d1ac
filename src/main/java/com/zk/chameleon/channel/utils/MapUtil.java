/*
 * Small map helpers: sorting copies the entries into a TreeMap ordered by key, and JSON parsing is
 * handed to GsonUtil.
 */
package com.zk.chameleon.channel.utils;

import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    /**
     * 按key排序
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        return new TreeMap<String, Object>(map);
    }

    public static Map<String, String> getJsonMap(String json) {
        return GsonUtil.getJsonMap(json);
    }
}
