package com.hyphenate;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMConnectionListener: connection to the chat
 * server gained or lost.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
