/*
 * Unlike the SDK, which checks the account with its server and answers asynchronously, this stub's
 * login accepts any non-empty name and password and calls back on the caller's thread before
 * returning. It also ignores setDebugMode and logout's argument.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMClient (the served SDK runs on native code
 * that only loads on a device). There is no chat server here: login keeps the account as the
 * current user on this device alone, no messages arrive, and no other device is ever logged in.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private final List<EMMultiDeviceListener> multiDeviceListeners = new ArrayList<>();
    private String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void addMultiDeviceListener(EMMultiDeviceListener listener) {
        multiDeviceListeners.add(listener);
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(101, "invalid user name or password");
            return;
        }
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("deviceName", android.os.Build.MODEL);
        } catch (JSONException ignored) {
        }
        return info;
    }

    /**
     * The password is ignored here.
     */
    public List<EMDeviceInfo> getLoggedInDevicesFromServer(String username, String password) throws HyphenateException {
        if (!username.equals(currentUser)) {
            throw new HyphenateException("user not logged in");
        }
        return Collections.emptyList();
    }
}
