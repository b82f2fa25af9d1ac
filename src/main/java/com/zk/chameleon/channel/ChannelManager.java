package com.zk.chameleon.channel;

import android.util.Log;

/**
 * Creates the channel adapter named in the manifest.
 */
public class ChannelManager {
    private static ChannelManager _instance;

    public static ChannelManager getInstance() {
        if (_instance == null) {
            synchronized (ChannelManager.class) {
                if (_instance == null) {
                    _instance = new ChannelManager();
                }
            }
        }
        return _instance;
    }

    /**
     * The class must have a public no-argument constructor; null when it cannot be created.
     */
    public ChannelAPI loadChannelAPI(String className) {
        try {
            return (ChannelAPI) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ChannelManager", "寻找渠道对接类失败,如果不是母包请忽略这个错误");
        }
        return null;
    }
}
