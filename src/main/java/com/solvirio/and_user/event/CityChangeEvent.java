/*
 * Marker event for a city switch with no payload: its content is null and its flag is 0.
 */
package com.solvirio.and_user.event;

import com.allavex.rxbus.IEvent;

/**
 * 城市切换事件
 */
public class CityChangeEvent implements IEvent {
    @Override
    public String getContent() {
        return null;
    }

    @Override
    public int getFlag() {
        return 0;
    }
}
