/*
 * Shows messages in three tabs: trade, notice and goods. Each tab is a MessageListFragment for
 * type 3, 4 and 2 in that order, paged by a ViewPager tied to MyTabLayout. The type passed to
 * start only decides which tab is shown first.
 */
package com.solvirio.and_user.module.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.common.widget.MyTabLayout;

import pager.FragmentTabAdapter;

import java.util.Arrays;

import messages.MessageListFragment;
import messages.MessageTypePresenter;

public class MessageTypeActivity extends BaseActivity<MessageTypePresenter> {


    public MyTabLayout mMyTab;
    public ViewPager mVpMessage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_type;
    }

    /**
     * Index i of mFragments and of mTitles together form tab i, so both arrays must keep the same
     * length and order.
     */
    public Fragment[] mFragments = new Fragment[3];//页面
    public String[] mTitles = new String[3];//标题

    /**
     * @param type 3.交易  4.通知  2.商品
     */
    public static void start(Activity activity, int type) {
        // The activity only serves as the Intent's context; the launch itself goes through
        // ActivityUtils.
        Intent intent = new Intent(activity, MessageTypeActivity.class);
        intent.putExtra("type", type);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        mFragments[0] = MessageListFragment.newInstance(3);
        mFragments[1] = MessageListFragment.newInstance(4);
        mFragments[2] = MessageListFragment.newInstance(2);
        mTitles[0] = "交易消息";
        mTitles[1] = "通知消息";
        mTitles[2] = "商品消息";
        FragmentTabAdapter fragmentTabAdapter =
                new FragmentTabAdapter(Arrays.asList(mFragments), Arrays.asList(mTitles), getSupportFragmentManager());
        mVpMessage.setAdapter(fragmentTabAdapter);
        // A limit equal to the page count keeps all three fragments alive when the user switches
        // tabs.
        mVpMessage.setOffscreenPageLimit(mFragments.length);

        mMyTab.setIndicatorImageRes(R.drawable.ic_tab_indicator);

        // getDimension returns pixels as a float, and the int casts truncate, so 24.75 becomes 24.
        mMyTab.setIndicatorSize((int) getResources().getDimension(R.dimen.tab_layout_indicator_default_width2),
                (int) getResources().getDimension(R.dimen.tab_layout_indicator_default_height2));
        // The same paddingTop dimension pads both the top and the bottom, while left and right
        // stay 0.
        mMyTab.setTabPadding(0,
                (int) getResources().getDimension(R.dimen.tab_layout_default_paddingTop),
                0,
                (int) getResources().getDimension(R.dimen.tab_layout_default_paddingTop));

        mMyTab.setWithViewPager(mVpMessage);

        // A missing extra falls back to 3. Type 4 opens tab 1, type 2 opens tab 2, and 3 or any
        // other value stays on tab 0; false skips the slide animation.
        int type = getIntent().getIntExtra("type", 3);
        if (type == 4)
            mVpMessage.setCurrentItem(1, false);
        else if (type == 2)
            mVpMessage.setCurrentItem(2, false);
    }

    /**
     * Runs before super.initView, and every later step of initView dereferences both fields.
     */
    public final void bindViews() {
        mMyTab = (MyTabLayout) findViewById(R.id.myTab);
        mVpMessage = (ViewPager) findViewById(R.id.vpMessage);
    }

    @Override
    public void initData() {

    }

    @Override
    public MessageTypePresenter newP() {
        return new MessageTypePresenter();
    }

}
