package com.hyphenate.chat;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMGroupManager. With no chat server here the
 * user belongs to no group, so there is none to load.
 */
public class EMGroupManager {
    public void loadAllGroups() {
    }
}
