/*
 * Order screen with six tabbed order lists in a ViewPager, one OrderListFragment per tab, each
 * built with its own status code. The static start methods put an int extra that initView reads as
 * the index of the first page to show. A page-change listener keeps the title bar text equal to
 * the selected tab's title.
 */
package com.solvirio.and_user.module.me.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;


import pager.FragmentTabAdapter;

import java.util.Arrays;

public class OrderActivity extends BaseActivity<UserAllOrderPresenter> {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TitleBar titleBar;
    /**
     * Same key for writing the extra in the start methods and reading it in initView; changing it
     * on one side only always opens the first tab.
     */
    public static String PARAM_TITLE_TYPE_KEY = "PARAM_TTTLE_TYPE";

    public static void startUnpaid(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        // The value is a page index, not a status code: 1 opens titles[1] and fragments[1].
        intent.putExtra(PARAM_TITLE_TYPE_KEY, 1);
        ActivityUtils.startActivity(intent);
    }

    public static void startToShip(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(PARAM_TITLE_TYPE_KEY, 2);
        ActivityUtils.startActivity(intent);
    }

    public static void startShipped(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(PARAM_TITLE_TYPE_KEY, 3);
        ActivityUtils.startActivity(intent);
    }

    public static void startCompleted(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(PARAM_TITLE_TYPE_KEY, 4);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        // Tab index and fragment status code differ: index 0 uses -1, 1 to 4 match, and index 5
        // uses 8.
        fragments[0] = OrderListFragment.newInstance(-1);
        fragments[1] = OrderListFragment.newInstance(1);
        fragments[2] = OrderListFragment.newInstance(2);
        fragments[3] = OrderListFragment.newInstance(3);
        fragments[4] = OrderListFragment.newInstance(4);
        fragments[5] = OrderListFragment.newInstance(8);
        titles[0] = "全部";
        titles[1] = "待付款";
        titles[2] = "待发货";
        titles[3] = "已发货";
        titles[4] = "已完成";
        titles[5] = "关闭";
        // The fragment and title lists must keep the same order and length, since one index picks
        // both the page and its tab text.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(Arrays.asList(fragments), Arrays.asList(titles), getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // A limit of 6 keeps every page alive, so switching tabs does not rebuild a list.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(viewPager);
        // With no extra the default 0 opens the first tab; the value must be 0 to 5 or the titles
        // lookup below goes out of range.
        initialTab = getIntent().getIntExtra(PARAM_TITLE_TYPE_KEY, 0);
        // false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(initialTab, false);
        // Set here because the listener is only added in initEvent, so it may miss this first
        // selection.
        titleBar.setTitleText(titles[initialTab]);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title in step with the tab picked by swipe or tap.
                titleBar.setTitleText(titles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        tabLayout = (TabLayout) findViewById(R.id.tl_order);
        viewPager = (ViewPager) findViewById(R.id.vp_order);
    }

    /**
     * Array fields are created when the object is built, before initView fills them.
     */
    public Fragment[] fragments = new Fragment[6];
    public String[] titles = new String[6];
    public int initialTab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public UserAllOrderPresenter newP() {
        return new UserAllOrderPresenter();
    }

    @Override
    public void initData() {

    }
}
