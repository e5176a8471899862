/*
 * Unchecked exception for a missing connection detected before a request is sent.
 */
package com.solvirio.and_user.net;

/**
 * @desc :网络异常，非服务器返回的异常
 */
public class NetworkException extends RuntimeException {
    private String msg;

    public NetworkException(String msg){
        super(msg);
    }

}
