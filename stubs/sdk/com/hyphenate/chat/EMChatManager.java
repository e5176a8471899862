package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMChatManager. With no chat server here no
 * message arrives, so the listeners are only kept and no conversation is ever opened.
 */
public class EMChatManager {
    private final List<EMMessageListener> messageListeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }
}
