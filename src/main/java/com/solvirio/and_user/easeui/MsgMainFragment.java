/*
 * Shows the chat conversation list on top of EaseUI's list fragment, opening ChatActivity on a
 * click. The list reloads whenever a JPushEvent or NewMessageEvent arrives on RxBus. Each load
 * checks the contact cache, and for conversations with no cached avatar it asks the server for the
 * store's name and image. It saves them through ContactInfoUtils and refreshes again when an image
 * came back. Bus subscriptions and lookups are released in onDestroy.
 */
package com.solvirio.and_user.easeui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import session.UserSession;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.allavex.common.event.JPushEvent;
import com.allavex.net.XApi;
import com.allavex.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgMainFragment extends EaseConversationListFragment {
    private static final String TAG = "easemob";
    /**
     * Latest lookup subscription; each lookup is also added to avatarDisposables, and that set is
     * what gets disposed.
     */
    private Disposable userAvatartDisposable;
    private final CompositeDisposable avatarDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("LwBaseActivity", "current fragment: " + this.getClass().getSimpleName());
        // Group chats open ChatActivity with type 2, and every other conversation type opens it
        // with type 1.
        setConversationListItemClickListener(conversation -> {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                // 群聊
                ChatActivity.toChatActivity(getContext(), conversation.conversationId(), 2);
            } else {
                // 单聊
                ChatActivity.toChatActivity(getContext(), conversation.conversationId(), 1);
            }
        });
        initEvent();
    }

    private void initEvent() {
        // Both subscriptions are tied to this fragment by register(this) and dropped by unregister
        // in onDestroy; an error only shows its message as a toast.
        RxBus.getInstance().register(this).ofType(JPushEvent.class)
                .compose(XApi.getScheduler()).subscribe(jPushEvent -> {
                    refresh();
                },
                e -> ToastUtils.showShort(e.getMessage())
        );

        RxBus.getInstance().register(this).ofType(NewMessageEvent.class)
                .compose(XApi.getScheduler()).subscribe(event -> {
                    refresh();
                },
                e -> ToastUtils.showShort(e.getMessage())
        );
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = super.loadConversationList();
        for (EMConversation conversation : list) {
            // Null conversations are skipped; a lookup is sent on each load for as long as no
            // avatar is stored under the upper-cased conversation id.
            if (conversation != null && !TextUtils.isEmpty(conversation.conversationId().toUpperCase())) {
                if (TextUtils.isEmpty(ContactInfoUtils.getContactAvatar(conversation.conversationId().toUpperCase()))) {
                    findUserAvatarList(conversation.conversationId());
                }
            }
        }
        return list;
    }

    /**
     * 获取未读消息数
     *
     * @return 未读消息数
     */
    private int getUnreadMsgCount() {
        // Adds up the unread counts over every conversation in the chat manager; conversations
        // with 3 and 2 unread give 5, and no conversations give 0.
        int unreadMsgCout = 0;
        Set<Map.Entry<String, EMConversation>> entries = EMClient.getInstance().chatManager().getAllConversations().entrySet();
        for (Map.Entry<String, EMConversation> entry : entries) {
            unreadMsgCout += entry.getValue().getUnreadMsgCount();
        }
        return unreadMsgCout;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //获取 店铺-头像地址 信息
    public void findUserAvatarList(String account) {
        // The result is saved under the returned store id, not under the requested account. The
        // list is then refreshed so the new name and avatar appear, when an avatar was returned.
        // A null result changes nothing.
        userAvatartDisposable = UserModel.getInstance().findUserAvatarList(UserStatusManager.getPersonId(), account)
                .subscribe(
                        response -> {
                            // The request sends UserStatusManager's person id along with the
                            // account; an error is shown as a toast and leaves the cache
                            // unchanged.
                            if (response.getResults() != null) {
                                ContactInfoUtils.saveContactAvatar(response.getResults().getStoreId(),
                                        response.getResults().getStoreImg());
                                ContactInfoUtils.saveContactName(response.getResults().getStoreId(),
                                        response.getResults().getStoreName());
                                if (!TextUtils.isEmpty(response.getResults().getStoreImg())) {
                                    refresh();
                                }
                            }
                        },
                        e -> ToastUtils.showShort(e.getMessage()));
        avatarDisposables.add(userAvatartDisposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every avatar lookup started by findUserAvatarList, the last one included, is disposed here.
        avatarDisposables.dispose();
        // Removes this fragment's bus subscriptions so no refresh reaches it after it is
        // destroyed.
        RxBus.getInstance().unregister(this);
    }
}
