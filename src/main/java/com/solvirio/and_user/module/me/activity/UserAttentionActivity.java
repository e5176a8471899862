/*
 * Holds two tabs in a pager tied to a tab strip: a store list built with "STORE_ATTENTION" and a
 * goods list. initView fills the two-slot fragment and title arrays in matching order, because
 * FragmentTabAdapter pairs them by index. It then attaches the adapter and links the tab strip to
 * the pager.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.common.widget.MyTabLayout;
import com.allavex.common.widget.NoScrollViewPager;

import app.me.ui.GoodsListFragment;

import java.util.Arrays;

import pager.FragmentTabAdapter;

import com.solvirio.and_user.module.me.presenter.UserAttentionPresenter;

import app.store.StoreListFragment2;

public class UserAttentionActivity extends BaseActivity<UserAttentionPresenter> {
    public MyTabLayout tabLayout;
    public NoScrollViewPager viewPager;

    /**
     * Fixed at two entries. Adding a tab means growing both arrays together, since index i in each
     * one describes the same page.
     */
    public Fragment[] fragments = new Fragment[2];
    public String[] tabTitles = new String[2];

    @Override
    public int getLayoutId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);

        fragments[0] = StoreListFragment2.newInstance("STORE_ATTENTION");
        fragments[1] = new GoodsListFragment();
        tabTitles[0] = "关注的店";
        tabTitles[1] = "收藏商品";

        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(Arrays.asList(fragments),
                Arrays.asList(tabTitles),
                getSupportFragmentManager());

        viewPager.setAdapter(fragmentTabAdapter);
        // The limit equals the fragment count (2), so neither page is torn down when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setWithViewPager(viewPager);
    }


    public final void bindViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout);
    }


    @Override
    public UserAttentionPresenter newP() {
        return null;
    }

}
