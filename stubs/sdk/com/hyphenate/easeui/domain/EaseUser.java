package com.hyphenate.easeui.domain;

/**
 * Stand-in for the EaseUI chat kit's EaseUser: the name and avatar the chat screens show for one
 * account.
 */
public class EaseUser {
    private final String username;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
