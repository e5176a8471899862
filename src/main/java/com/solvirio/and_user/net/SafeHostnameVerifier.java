/*
 * Accepts a TLS hostname only when it exactly equals Config.HOST_NAME, letter case included; every
 * other host is rejected.
 */
package com.solvirio.and_user.net;

import com.solvirio.and_user.config.Config;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SafeHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (Config.HOST_NAME.equals(hostname)) {
            return true;
        } else {
            return false;
        }
    }
}
