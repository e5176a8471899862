/*
 * Read-only holder of a token, person id, phone number, nick name, head image, sex, openId and
 * login timestamp. All of them are kept as strings, so sex and the timestamp are text, not
 * numbers, and callers must parse them where needed.
 */
package com.solvirio.and_user.bean;

/**
 * The user returned by the login endpoints.
 */
public class UserBean {

    private String token;
    private String personId;
    private String phoneNum;
    private String nickName;
    private String headImg;
    private String sex;
    private String openId;
    private String loginTimestamp;

    public String getToken() {
        return token;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSex() {
        return sex;
    }

    public String getOpenId() {
        return openId;
    }

    public String getLoginTimestamp() {
        return loginTimestamp;
    }
}
