package com.zk.chameleon.channel;

/**
 * The game's callback for each SDK call.
 */
public interface ZKChannelUnionCallBack<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
