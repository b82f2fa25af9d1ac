package com.zk.chameleon.channel;

/**
 * Hears logouts that start inside the channel.
 */
public interface IAccountActionListener {
    void onAccountLogout();
}
