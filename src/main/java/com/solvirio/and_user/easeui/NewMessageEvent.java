/*
 * Marker event posted by EaseUiManager on new messages; it carries no content and its flag is 0.
 */
package com.solvirio.and_user.easeui;

import com.allavex.rxbus.IEvent;

/**
 * 有新信息
 */
public class NewMessageEvent implements IEvent {
    @Override
    public String getContent() {
        return null;
    }

    @Override
    public int getFlag() {
        return 0;
    }
}
