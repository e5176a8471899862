package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK's JPushInterface (the Android push SDK is not served by a registry).
 * There is no push service here: init starts nothing, and no registration id is handed out, as
 * before a device has registered with the push server.
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
