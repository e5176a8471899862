/*
 * Handles JPush broadcasts: each intent is logged with a readable dump of its extras from
 * printBundle, then its extra JSON is checked for a nested string under a fixed key. When that
 * string is present, Gson parses it into a JPushEvent, which is posted on RxBus whatever the
 * action. The action switch then only logs, except that an opened notification is passed to
 * openNotification together with the parsed event, which may be null.
 */
package com.allavex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.allavex.common.event.JPushEvent;
import com.allavex.rxbus.RxBus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyJPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        JPushEvent jPushEvent = null;

        String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject object = new JSONObject(message);
                // getString throws when the key is missing, which lands in the catch below and
                // leaves jPushEvent null.
                String extra = object.getString("message extras key");
                // An empty nested value produces no event.
                if (!TextUtils.isEmpty(extra))
                    jPushEvent = new Gson().fromJson(extra, JPushEvent.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Posting happens before and independently of the action switch, so any action carrying
        // the nested value posts an event.
        if (jPushEvent != null) {
            Log.d(TAG, "发布极光推送消息");
            RxBus.getInstance().post(jPushEvent);
        }

        switch (intent.getAction()) {
            case JPushInterface.ACTION_MESSAGE_RECEIVED:
                Log.d(TAG, "收到自定义消息：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                break;
            case JPushInterface.ACTION_NOTIFICATION_RECEIVED:
                Log.d(TAG, "收到通知栏消息：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                break;
            case JPushInterface.ACTION_NOTIFICATION_OPENED:
                Log.d(TAG, "用户点击通知栏消息：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                openNotification(context, jPushEvent, bundle);
                break;
            case JPushInterface.ACTION_CONNECTION_CHANGE:
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.d(TAG, intent.getAction() + " connected state change to " + connected);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one line per extra, reading the notification id as an int, the connection flag as a
     * boolean and anything else through get; the extra JSON is expanded field by field, e.g.
     * {"a":"1","b":"2"} gives two lines with values [a - 1] and [b - 2].
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    // Empty extra JSON is logged and left out of the dump.
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON is logged; lines already appended stay, and the loop
                    // moves on to the next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JPushEvent jPushEvent = new Gson().fromJson(extra, JPushEvent.class);


    }

    private void openNotification(Context context, JPushEvent bundle, Bundle data) {
    }

}
