package com.hyphenate;

import java.util.List;

/**
 * Stand-in for the Easemob (Hyphenate) chat SDK's EMMultiDeviceListener: changes made on the
 * user's other devices.
 */
public interface EMMultiDeviceListener {
    void onContactEvent(int event, String target, String ext);

    void onGroupEvent(int event, String target, List<String> usernames);
}
