/*
 * Bus event whose flag is one of the STATUS_ codes, 0 to 4, describing a change in the user's
 * session, with optional text as content.
 */
package com.allavex.common.event;

import com.allavex.rxbus.IEvent;

/**
 * 用于判断用户是否有效的类
 */
public class UserStatusEvent implements IEvent {

    public static final int STATUS_LOGIN = 0;
    public static final int STATUS_LOGOUT = 1;
    public static final int STATUS_UNAUTHORIZED = 2;
    /**
     * 被踢下线，需要重新登录，提醒用户在别处登录账户
     */
    public static final int STATUS_LOGIN_ANOTHER_DEVICE = 3;

    public static final int STATUS_LOGOUT_IM = 4;
    int flag;
    String content;

    public UserStatusEvent(int flag, String content) {
        this.flag = flag;
        this.content = content;
    }

    /**
     * Leaves content null, so getContent returns null for events built this way.
     */
    public UserStatusEvent(int flag) {
        this.flag = flag;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public String getContent() {
        return content;
    }
}
