/*
 * Sets up the Hyphenate chat SDK through EaseUI and connects the app to it. initEaseUi builds the
 * client options and initializes EaseUI with the stored context. It then installs the avatar style
 * and user-profile provider and registers the connection, message and multi-device listeners. The
 * profile provider takes the signed-in user from UserSession and other accounts from the
 * ContactInfoUtils cache. A received message becomes a NewMessageEvent on RxBus, and a disconnect
 * caused by a login on another device clears the session.
 */
package com.solvirio.and_user.easeui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMMultiDeviceListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.util.NetUtils;
import com.allavex.rxbus.RxBus;

import java.util.List;

import session.UserSession;

/**
 * 初始化easeUI
 */
public class EaseUiManager {
    /**
     * Context passed to EaseUI.init and used to check whether a network is available when the
     * connection drops.
     */
    private Context mContext;

    public EaseUiManager(Context context) {
        this.mContext = context;
    }

    public void initEaseUi() {
        Log.e("easemob", "initEaseUi: ");
        // Contact invitations are not accepted automatically and the client does not log in on
        // start, so a login has to be made elsewhere; attachment transfer and thumbnail download
        // are automatic.
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        options.setAutoLogin(false);
        // Debug mode is switched off only when init reports success; the providers and listeners
        // below are set up in either case.
        if (EaseUI.getInstance().init(mContext, options)) {
            //关闭debug模式
            EMClient.getInstance().setDebugMode(false);
        }
        setEaseUIProviders();

        initConnectListener();
        setMessageListener();
        initMultiDevicesListener();
    }

    private void initMultiDevicesListener() {
        // Contact events from other devices are only logged; group events are ignored.
        EMClient.getInstance().addMultiDeviceListener(new EMMultiDeviceListener() {

            @Override
            public void onContactEvent(int event, String aUsername, String aExt) { //联系人变动回调
                Log.d("easemob", String.format("code=%d aUsername=%s ext=%s", event, aUsername, aExt));
            }

            @Override
            public void onGroupEvent(int event, String aGroupId, List<String> aUsernames) { //群组变动回调
            }
        });
    }

    /**
     * 网络连接状态动态监听
     */
    private void initConnectListener() {
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                //登陆成功
                Log.i("easemob", "ConnectionListener 登录成功");
            }

            @Override
            public void onDisconnected(int error) {
                // Only 206 shows a toast and signs the user out through
                // UserSession.clearUserData; 207 is only logged.
                if (error == 207) {
                    // 显示帐号已经被移除
                    Log.e("easemob", "ConnectionListener 显示帐号已经被移除");
                } else if (error == 206) {
                    // 帐号在其他设备登录
                    Log.e("easemob", "ConnectionListener 帐号在其他设备登录");
                    ToastUtils.showShort("帐号在其他设备登录，请重新登录");
                    UserSession.clearUserData();
                } else {
                    // Any other error code is sorted by network state: with a network the server
                    // is unreachable and this is only logged, without one the user is also told by
                    // a toast.
                    if (NetUtils.hasNetwork(mContext)) {
                        //连接不到聊天服务器
                        Log.e("easemob", "ConnectionListener 连接不到聊天服务器");
                    } else {
                        //当前网络不可用，请检查网络设置
                        Log.e("easemob", "ConnectionListener 当前网络不可用，请检查网络设置");
                        ToastUtils.showShort("当前网络不可用，请检查网络设置");
                    }
                }
            }
        });
    }

    /**
     * 设置自定义Provider
     */
    protected void setEaseUIProviders() {
        // 设置头像样式
        EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
        avatarOptions.setAvatarShape(1);
        avatarOptions.setAvatarRadius(10);
        EaseUI.getInstance().setAvatarOptions(avatarOptions);

        //设置自定义用户
        EaseUI.getInstance().setUserProfileProvider(username -> {
            // The username is upper-cased before the comparison, so the current user matches only
            // if getUserId holds the upper-case form.
            if (username.toUpperCase().equals(UserSession.getPersonId())) {
                // The current user keeps the SDK username and takes the avatar from UserSession.
                EaseUser user = new EaseUser(username);
                user.setAvatar(UserSession.getAvatar());
                return user;
            } else {
                // Another user is returned only when a cached nickname exists, and the EaseUser is
                // then named by that nickname rather than the username; otherwise null is
                // returned.
                if (!TextUtils.isEmpty(ContactInfoUtils.getContactName(username))) {
                    EaseUser user = new EaseUser(ContactInfoUtils.getContactName(username));
                    user.setAvatar(ContactInfoUtils.getContactAvatar(username));
                    return user;
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * 监听新消息
     */
    private void setMessageListener() {
        // Only onMessageReceived acts, posting one NewMessageEvent per batch whatever the list
        // size; MsgMainFragment subscribes to it and refreshes its list. The other callbacks do
        // nothing.
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // 收到新消息
                RxBus.getInstance().post(new NewMessageEvent());
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }
}
