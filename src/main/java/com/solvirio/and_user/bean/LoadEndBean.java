/*
 * Holds a single content string with a getter and no setter.
 */
package com.solvirio.and_user.bean;

/**
 * 列表底部"已加载完毕"行
 */
public class LoadEndBean {

    private String content;

    public String getContent() {
        return content;
    }
}
