package com.allavex.common.bean;

/**
 * The upload token of GET /get/qiniu/token and the address that uploaded keys are served under.
 */
public class QiniuTokenBean {

    private String token;
    private String linkAddress;

    public String getToken() {
        return token;
    }

    public String getLinkAddress() {
        return linkAddress;
    }
}
