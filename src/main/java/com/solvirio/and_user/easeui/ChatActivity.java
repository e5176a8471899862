/*
 * Opens a one-to-one or group chat screen through the Hyphenate client. startChatActivity packs
 * the peer id and chat type into the intent. initView reads the id back, hosts ChatFragment with
 * the same extras and asks for microphone and camera permissions. Both initView and initData send
 * a contact request to the peer; a failure is logged, and in initView it is also shown as a toast.
 */
package com.solvirio.and_user.easeui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.allavex.common.base.BaseActivity;

import androidx.activity.result.contract.ActivityResultContracts;

import com.solvirio.and_user.R;
import im.ChatFragment;

import java.util.Map;

import ea.CardVoucherPresenter;

public class ChatActivity extends BaseActivity {
  // fragment实例
  public ChatFragment chatFragment;

  // 对方用户id
  public String userId;

  // 权限申请结果，有任一权限被拒绝时提示
  public static void handlePermissionResult(Map<String, Boolean> map) {
    // Starts false and becomes true as soon as one entry is false, so any single denial produces
    // one toast. An empty map or an all-granted map shows nothing.
    boolean isNotAllow = false;
    for (Map.Entry<String, Boolean> entry : map.entrySet()) {
      if (!entry.getValue()) {
        isNotAllow = true;
        break;
      }
    }
    if (isNotAllow) {
      ToastUtils.showShort("您拒绝了应用权限授权，将影响程序部分功能的使用");
    }
  }

  /**
   * start chat activity
   *
   * @param context  上下文
   * @param userName 对方用户id
   * @param chatType 会话类型
   */
  public static void startChatActivity(Context context, String userName, int chatType) {
    // The extras "userId" and "chatType" are the keys this activity and ChatFragment read back.
    // ConversationListFragment passes 1 for one-to-one chats and 2 for group chats.
    Intent intent = new Intent(context, ChatActivity.class);
    intent.putExtra("userId", userName);
    intent.putExtra("chatType", chatType);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_chat;
  }

  @Override
  public void initData() {
    try {
      // A failure here is only printed to the log; the user sees nothing.
      EMClient.getInstance().contactManager().addContact(userId, "请求添加好友");
    } catch (HyphenateException e) {
      e.printStackTrace();
    }
    // A missing extra reads as 0.
    int intExtra = getIntent().getIntExtra("chatType", 0);
  }

  @Override
  public CardVoucherPresenter newP() {
    return null;
  }

  @Override
  public void initEvent() {}

  @Override
  public void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.activity_chat);
    // 获取userId
    userId = getIntent().getStringExtra("userId");

    // The fragment gets the whole extras bundle, so it sees the same "userId" and "chatType" as
    // this activity.
    chatFragment = new ChatFragment();
    chatFragment.setArguments(getIntent().getExtras());
    getSupportFragmentManager().beginTransaction().add(R.id.flChat, chatFragment).commit();
    // 申请录音和相机权限
    registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> handlePermissionResult(map))
        .launch(
            new String[] {
              Manifest.permission.RECORD_AUDIO,
              Manifest.permission.CAMERA
            });
    // Unlike the request in initData, a failure here also shows the exception message as a toast.
    try {
      EMClient.getInstance().contactManager().addContact(userId, "");
    } catch (HyphenateException e) {
      ToastUtils.showShort(e.getMessage());
      e.printStackTrace();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }
}
