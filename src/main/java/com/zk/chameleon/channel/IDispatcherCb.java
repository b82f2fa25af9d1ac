package com.zk.chameleon.channel;

import org.json.JSONObject;

/**
 * Result of a channel or server step: the status and the data that came with it.
 */
public interface IDispatcherCb {
    void onFinished(int status, JSONObject data);
}
