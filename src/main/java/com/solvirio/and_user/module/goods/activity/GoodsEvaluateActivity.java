/*
 * Shows the reviews of one goods item in three tabs. launch passes the goods id, store id and
 * review count as extras. initView reads them and builds one EvaluateListFragment per filter type:
 * all, with pictures and low grade. FragmentTabAdapter then pairs each fragment with the tab title
 * at the same index.
 */
package com.solvirio.and_user.module.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import ea.CardVoucherPresenter;

import pager.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

import app.goods.ui.EvaluateListFragment;

public class GoodsEvaluateActivity extends BaseActivity {

    public TitleBar titleBar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String goodsId;
    public String storeId;
    public int evaluateCount;

    /**
     * These keys must match the get calls in initView. A missing count shows as 0 in the title.
     */
    public static void launch(Activity activity, String goodsId, String storeId, int count) {
        Intent intent = new Intent(activity, GoodsEvaluateActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("evaluateCount", count);
        intent.putExtra("storeId", storeId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
        goodsId = getIntent().getStringExtra("goodsId");
        storeId = getIntent().getStringExtra("storeId");
        evaluateCount = getIntent().getIntExtra("evaluateCount", 0);
        // Fragment order and title order must match, because the adapter pairs them by position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(EvaluateListFragment.newInstance(goodsId, storeId, EvaluateListFragment.TYPE_ALL));
        fragments.add(EvaluateListFragment.newInstance(goodsId, storeId, EvaluateListFragment.TYPE_WHIT_PIC));
        fragments.add(EvaluateListFragment.newInstance(goodsId, storeId, EvaluateListFragment.TYPE_LOW_GRADE));
        titleBar.setTitleText("精彩评价(" + evaluateCount + ")");
        List<String> list = new ArrayList<>();
        list.add("用户评价");
        list.add("好图评价");
        list.add("低分评价");
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(fragments, list, getSupportFragmentManager());
        viewPager.setAdapter(fragmentTabAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_evaluate;
    }

    /**
     * Returns null, so nothing on this screen may rely on a presenter.
     */
    @Override
    public CardVoucherPresenter newP() {
        return null;
    }

    @Override
    public void initData() {

    }

    /**
     * Must run before super.initView and before the tab setup, which use all three fields.
     */
    public final void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }
}
