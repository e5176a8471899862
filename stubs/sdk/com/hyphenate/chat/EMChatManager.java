package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMChatManager. With no chat server here no
 * message arrives, so the listeners are only kept.
 */
public class EMChatManager {
    private final List<EMMessageListener> messageListeners = new ArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }
}
