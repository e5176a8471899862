/*
 * Holds a token and an openid from a JSON reply; the field names match its keys.
 */
package com.allavex.lwunionlogin.bean;

public class WxAccessTokenBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

}
