package com.zk.chameleon.channel;

/**
 * The role events a game reports through uploadInformation.
 */
public enum InfomationType {
    ENTER_LOGIN_SERVER,
    ENTER_GAME_SERVER,
    ROLE_CREATE,
    ROLE_LEVEL_UP
}
