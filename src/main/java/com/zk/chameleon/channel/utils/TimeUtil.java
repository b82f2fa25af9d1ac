/*
 * Current Unix time in whole seconds, as a long or as its decimal text.
 */
package com.zk.chameleon.channel.utils;

public class TimeUtil {

    /**
     * 秒级时间戳
     */
    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static String unixTimeString() {
        return String.valueOf(unixTime());
    }
}
