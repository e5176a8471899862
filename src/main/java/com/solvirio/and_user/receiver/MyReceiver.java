/*
 * Handles push notifications. When one arrives, it parses the notification extras into a
 * PushMessageExtra and posts it on RxBus. When one is opened, it starts MessageTypeActivity with
 * the extra's classify value as the type. Both paths parse through parseExtra and skip their work
 * when it returns null.
 */
package com.solvirio.and_user.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.solvirio.and_user.module.message.MessageTypeActivity;
import com.google.gson.Gson;

import push.PushMessageExtra;

import com.allavex.rxbus.RxBus;

/**
 * <p>
 * Description: 极光推送通知接收器
 * </p>
 */

public class MyReceiver extends JPushMessageReceiver {

    public final PushMessageExtra parseExtra(String extra) {
        // replaceFirst drops the first occurrence of extra: wherever it appears, and Gson parses
        // the rest; an input of just extra: leaves an empty string and returns null.
        String extraContent = extra.replaceFirst("extra:", "");
        if (!TextUtils.isEmpty(extraContent)) {
            return new Gson().fromJson(extraContent, PushMessageExtra.class);
        }
        return null;
    }

    /**
     * 打开消息类别界面
     */
    public final void openMessageType(Context context, PushMessageExtra extra) {
        if (null == extra){
            return;
        }

        Intent intent = new Intent(context, MessageTypeActivity.class);
        intent.putExtra("type", extra.getClassify());
        // A receiver context is not an activity, so NEW_TASK is needed to start one; CLEAR_TOP
        // closes screens above an existing MessageTypeActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        Log.d("MyJPush", "收到通知栏消息");
        Log.d("MyJPush", "title:" + message.notificationTitle);
        Log.d("MyJPush", "type:" + message.notificationType);
        Log.d("MyJPush", "extra:" + message.notificationExtras);
        PushMessageExtra extra = parseExtra(message.notificationExtras);
        if (null != extra){
            Log.d("MyJPush", "发布极光推送消息");
            RxBus.getInstance().post(extra);
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.d("MyJPush", "打开通知栏");
        openMessageType(context, parseExtra(message.notificationExtras));
    }

}
