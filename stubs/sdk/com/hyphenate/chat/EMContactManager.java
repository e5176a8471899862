package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMContactManager. The account is logged in on
 * this device alone, so it has no ids on other platforms.
 */
public class EMContactManager {
    public List<String> getSelfIdsOnOtherPlatform() throws HyphenateException {
        return Collections.emptyList();
    }
}
