/*
 * Shows the Hyphenate conversation list, opens ChatActivity when a row is tapped and fills a local
 * avatar and name cache from the server. Each list load starts a user info fetch for every
 * conversation with no cached avatar. A result that has a store image is cached and triggers
 * refresh, which loads the list again. Two RxBus subscriptions, one for PushMessageExtra and one
 * for NewMessageEvent, also call refresh. onDestroy clears every pending fetch and unregisters
 * from the bus.
 */
package com.solvirio.and_user.easeui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.solvirio.and_user.bean.ImUserBean;
import com.allavex.rxbus.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import push.PushMessageExtra;

import app.http.PageResult;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.distribution.UserRepository;

import rx.RxSchedulers;

import session.UserSession;

public class ConversationListFragment extends EaseConversationListFragment {
  /**
   * Holds only the most recent fetch; the earlier ones stay reachable through fetchDisposables.
   */
  public Disposable disposable;
  private final CompositeDisposable fetchDisposables = new CompositeDisposable();

  /**
   * 打开聊天页
   *
   * @param conversation 会话
   */
  private void openChat(final EMConversation conversation) {
    // Group conversations pass chat type 2, and every other type passes 1.
    if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
      ChatActivity.startChatActivity(getContext(), conversation.conversationId(), 2);
    } else {
      ChatActivity.startChatActivity(getContext(), conversation.conversationId(), 1);
    }
  }

  @Override
  public List<EMConversation> loadConversationList() {
    List<EMConversation> emConversations = super.loadConversationList();
    for (EMConversation em : emConversations) {
      // Null entries are skipped for fetching but are still returned in the list.
      if (em != null) {
        if (!TextUtils.isEmpty(em.conversationId().toUpperCase())) {
          // The cache lookup uses the upper-cased id, while fetchUserInfo receives the id
          // unchanged.
          if (TextUtils.isEmpty(ContactInfoUtils.getContactAvatar(em.conversationId().toUpperCase()))) {
            fetchUserInfo(em.conversationId());
          }
        }
      }
    }
    return emConversations;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("LwBaseActivity", "current fragment: " + this.getClass().getSimpleName());
    // initEvent runs once per onCreate, so each fragment instance registers two bus subscriptions,
    // which onDestroy releases.
    setConversationListItemClickListener(conversation -> openChat(conversation));
    initEvent();
  }

  @Override
  public void initView() {
    super.initView();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Every user info subscription started by fetchUserInfo, the one in disposable included, is
    // disposed here.
    fetchDisposables.clear();
    // Releases the registrations made in initEvent.
    RxBus.getDefault().unregister(this);
  }

  /** 收到会话事件后刷新列表 */
  private void onConversationEvent(PushMessageExtra pushMessageExtra) throws Exception {
    refresh();
  }

  public static void showBusEventError(Throwable throwable) throws Exception {
    ToastUtils.showShort(throwable.getMessage());
  }

  @Override
  public void refresh() {
    super.refresh();
  }

  private void onRefreshEvent(NewMessageEvent refreshEvent) throws Exception {
    refresh();
  }

  /** 初始化事件，订阅会话刷新事件 */
  public final void initEvent() {
    // Both streams are composed with RxSchedulers.ioToMain before their handlers run. An error on
    // either stream shows the throwable's message as a toast.
    RxBus.getDefault()
        .register(this)
        .ofType(PushMessageExtra.class)
        .compose(RxSchedulers.ioToMain())
        .subscribe(
            (event) -> {
              onConversationEvent(event);
            },
            e -> {
              showBusEventError(e);
            });
    RxBus.getDefault()
        .register(this)
        .ofType(NewMessageEvent.class)
        .compose(RxSchedulers.ioToMain())
        .subscribe(
            (event) -> {
              onRefreshEvent(event);
            },
            e -> {
              showSubscribeError(e);
            });
  }

  public static void showSubscribeError(Throwable throwable) throws Exception {
    ToastUtils.showShort(throwable.getMessage());
  }

  public void fetchUserInfo(String userId) {
    // Each call starts a new request, even for an id that is already being fetched. One list load
    // can start several requests.
    disposable =
        UserRepository.getInstance()
            .getImUserInfo(UserSession.getUserToken(), userId)
            .subscribe(
                result -> {
                  handleUserInfo(result);
                },
                error -> showLoadError(error));
    // Added so that onDestroy can cancel the request even after disposable has been overwritten by
    // a later call.
    fetchDisposables.add(disposable);
  }

  /** 展示错误信息 */
  public static void showLoadError(Throwable e) throws Exception {
    ToastUtils.showShort(e.getMessage());
  }

  /** 缓存店铺头像和名称后刷新列表 */
  private void handleUserInfo(PageResult<ImUserBean> result) throws Exception {
    // A null result leaves the cache untouched and skips the refresh. The cache is keyed by
    // storeId. Refreshing reloads the list, and that fetches again only for ids that still have no
    // cached avatar, so a store without one does not refresh the list.
    if (result.getResults() != null) {
      // Name and avatar are both written even when the image is empty, so the name is still
      // cached.
      ContactInfoUtils.saveContactAvatar(result.getResults().getStoreId(), result.getResults().getStoreImg());
      ContactInfoUtils.saveContactName(result.getResults().getStoreId(), result.getResults().getStoreName());
      if (!TextUtils.isEmpty(result.getResults().getStoreImg())) {
        refresh();
      }
    }
  }
}
