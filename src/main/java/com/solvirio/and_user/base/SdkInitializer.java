/*
 * An androidx.startup initializer that runs after CommonInitializer and sets up the chat SDK,
 * JPush and the chat login flow. On the main process only, create builds the chat UI helper and
 * logs in to the chat server if a user session already exists. In every process it then starts
 * JPush and logs the registration ID. It also subscribes to UserStatusEvent on the RxBus, so later
 * login events call loginIm and every other flag logs the chat client out. The loggedIn field is
 * written only by the login callbacks.
 */
package com.solvirio.and_user.base;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMDeviceInfo;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.exceptions.HyphenateException;
import com.allavex.common.base.CommonInitializer;
import com.allavex.common.event.UserStatusEvent;
import com.allavex.rxbus.RxBus;
import com.solvirio.and_user.easeui.EaseUiManager;

import java.util.Collections;
import java.util.List;

import session.UserSession;

import rx.RxSchedulers;

import androidx.startup.Initializer;

public final class SdkInitializer implements Initializer<Void> {
    @Override
    public Void create(Context context) {
        // 初始化所有sdk
        initSdks(context);
        // JPush is started after initSdks and outside its main-process check, so it runs in every
        // process that triggers this initializer.
        JPushInterface.init(context);
        //获取极光推送的registrationID
        Log.e("MyJPush","registrationID: "+JPushInterface.getRegistrationID(context));
        return null;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Startup runs CommonInitializer's create before this one's, so anything it prepares is
        // ready here.
        return Collections.singletonList(CommonInitializer.class);
    }


    /**
     * Asks the server which devices are logged in with the same credentials and only logs each
     * one. A HyphenateException is caught and printed here, so a failed query never reaches
     * loginIm's success callback.
     */
    public final void logOtherDevices(String username, String pwd) {
        try {
            EMClient.getInstance().contactManager().getSelfIdsOnOtherPlatform();


            List<EMDeviceInfo> devices = EMClient.getInstance()
                    .getLoggedInDevicesFromServer(username, pwd);

            // A null or empty list means there are no other devices, so there is nothing to log.
            if (devices == null || devices.isEmpty()) {
                return;
            }

            for (final EMDeviceInfo device : devices) {
                Log.d("easemob", String.format("其他设备登录账号 deviceName=%s deviceUUID=%s devicesRes=%s",
                        device.getDeviceName(), device.getDeviceUUID(), device.getResource()));
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录环信服务器
     */
    public final void loginIm() {
        String username = UserSession.getPersonId();
        // The password is the person id with the session's suffix appended, so both parts must be
        // available before login. The callback captures username and pwd and passes them on to
        // logOtherDevices.
        String pwd = UserSession.getPersonId() + UserSession.getPasswordSuffix();
        EMClient.getInstance().login(username, pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Set from the SDK callback; every failed attempt resets it to false.
                loggedIn = true;
                // 加载所有本地群组
                EMClient.getInstance().groupManager().loadAllGroups();
                logOtherDevices(username, pwd);
                Log.d("easemob", username + "登录聊天服务器成功！");
                Log.d("easemob", "IM id = " + EMClient.getInstance().getCurrentUser() + "登录聊天服务器成功！");
                Log.d("easemob", EMClient.getInstance().getDeviceInfo().toString());
            }
            @Override
            public void onError(int code, String message) {
                loggedIn = false;
                Log.d("easemob", username + " 登录聊天服务器失败！");
                Log.d("easemob", "登录聊天服务器失败！");
                Log.d("easemob", "code = " + code + " msg = " + message);
                // Only code 204 gets a user-facing toast; every other error code is just logged.
                if (code == 204) {
                    ToastUtils.showShort("IM 用户不存在");
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }


    public final void initSdks(Context context) {
        // The UI helper and the automatic login run only in the main process, while the RxBus
        // subscription below is registered in every process.
        if (EaseUI.getInstance().isMainProcess(context)) {
            // 只有在主进程进行的初始化
            EaseUiManager helper = new EaseUiManager(context);
            helper.initEaseUi();
            // 如果登录了则进行IM登录
            if (UserSession.isLogin()) {
                loginIm();
            }
        }
        // 处理IM登录事件
        RxBus.getInstance().with(context)
                .toObservable(UserStatusEvent.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleImEvent, SdkInitializer::showError);
    }

    /**
     * Starts false, becomes true on a successful login and false on a failed one. Logging out here
     * does not change it.
     */
    public boolean loggedIn;

    /**
     * Events arrive on the main thread through observeOn. STATUS_LOGIN starts a new login, and
     * STATUS_LOGOUT_IM and any unknown flag both call logout(true). An exception thrown here goes
     * to showError.
     */
    private void handleImEvent(UserStatusEvent event) throws Exception {
        if (event.getFlag() == UserStatusEvent.STATUS_LOGIN) {
            // 登录IM
            loginIm();
        } else if (event.getFlag() == UserStatusEvent.STATUS_LOGOUT_IM) {
            EMClient.getInstance().logout(true);
        } else {
            // 其他登录事件
            EMClient.getInstance().logout(true);
        }
    }

    /**
     * Error handler for the RxBus subscription, which shows the throwable's message as a short
     * toast.
     */
    public static void showError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
