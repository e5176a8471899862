package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMContactManager. The account is logged in on
 * this device alone, so it has no ids on other platforms; contacts it adds are kept here.
 */
public class EMContactManager {
    private final List<String> contacts = new ArrayList<>();

    public List<String> getSelfIdsOnOtherPlatform() throws HyphenateException {
        return Collections.emptyList();
    }

    public void addContact(String username, String reason) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException("invalid user name");
        }
        if (!contacts.contains(username)) {
            contacts.add(username);
        }
    }
}
