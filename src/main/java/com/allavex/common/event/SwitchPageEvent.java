/*
 * Bus event that carries a page index, returned by both getIndex and getFlag; getContent always
 * returns null.
 */
package com.allavex.common.event;

import com.allavex.rxbus.IEvent;

public class SwitchPageEvent implements IEvent {

    int index;

    public SwitchPageEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getFlag() {
        return index;
    }

    @Override
    public String getContent() {
        return null;
    }
}
