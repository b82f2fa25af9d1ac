package com.zk.chameleon.channel.exception;

/**
 * Thrown when the game calls the SDK out of order, such as before init.
 */
public class ZhangKunRuntimeException extends RuntimeException {
    public ZhangKunRuntimeException(String message) {
        super(message);
    }
}
