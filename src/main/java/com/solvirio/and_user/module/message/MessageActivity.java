/*
 * Hosts the message centre: a ConversationListFragment in flConversation plus three text entries,
 * each opening MessageTypeActivity on one message tab. initView binds the three TextViews, sends
 * their clicks to onViewClicked, and lets the base class finish setup before placing the
 * conversation list. The start entry point opens the screen only for a logged-in session.
 */
package com.solvirio.and_user.module.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.solvirio.and_user.easeui.ConversationListFragment;
import com.allavex.common.base.BaseActivity;

import messages.MessagePresenter;

import session.UserSession;

public class MessageActivity extends BaseActivity<MessagePresenter> {
    public TextView mTvType1;
    public TextView mTvType2;
    public TextView mTvType3;


    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    /**
     * When UserSession reports no login the call returns silently, so the caller gets no feedback
     * in that case.
     */
    public static void start(Context context) {
        if (UserSession.isLogin()) {
            Intent intent = new Intent(context, MessageActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        initClickListeners();
        super.initView(savedInstanceState);
        // replace rather than add keeps at most one fragment in flConversation.
        getSupportFragmentManager().beginTransaction().replace(R.id.flConversation, new ConversationListFragment()).commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public MessagePresenter newP() {
        return new MessagePresenter();
    }

    /**
     * The codes match MessageTypeActivity's first-tab choice: 4 selects tab 1, 2 selects tab 2,
     * and 3 stays on tab 0, the trade tab.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTypeNotice:
                //通知
                MessageTypeActivity.start(this, 4);
                break;
            case R.id.tvTypeGoods:
                //商品
                MessageTypeActivity.start(this, 2);
                break;
            case R.id.tvTypeTrade:
                //交易
                MessageTypeActivity.start(this, 3);
                break;
        }
    }

    public final void bindViews() {
        mTvType1 = (TextView) findViewById(R.id.tvTypeNotice);
        mTvType2 = (TextView) findViewById(R.id.tvTypeGoods);
        mTvType3 = (TextView) findViewById(R.id.tvTypeTrade);
    }

    /**
     * Must run after bindViews, because it dereferences the three fields that bindViews fills.
     */
    public final void initClickListeners() {
        mTvType3.setOnClickListener(this::onViewClicked);
        mTvType1.setOnClickListener(this::onViewClicked);
        mTvType2.setOnClickListener(this::onViewClicked);
    }
}
