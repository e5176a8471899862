/*
 * A user profile parsed from JSON. The fields are named after the keys and are set only by the
 * parser, since there are no setters. It is Serializable, so it can travel in Intents or Bundles.
 */
package com.allavex.lwunionlogin.bean;

import java.io.Serializable;

public class WxUserBean implements Serializable {

    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    /**
     * Stays 0 when the key is absent, as the parser leaves missing fields at their defaults.
     */
    private int sex;
    private String province;
    private String city;
    private String country;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

}
