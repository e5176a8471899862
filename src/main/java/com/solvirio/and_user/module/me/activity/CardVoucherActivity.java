/*
 * Hosts a two-page pager, coupons first and cards second, with the title bar text following the
 * current page. initData builds both fragments and titles, picks the start page from the "index"
 * extra and keeps currentIndex in step with page changes. It uses viewPager and titleBar, so
 * bindViews in initView must already have run.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.me.ui.DiscountListFragment;
import com.solvirio.and_user.module.me.fragment.VoucherFragment;

import com.solvirio.and_user.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import pager.FragmentTabAdapter;

import ea.CardVoucherPresenter;

import java.util.Arrays;

/**
 * Description: 我的卡券
 */
public class CardVoucherActivity extends BaseActivity {

    public Fragment[] pages = new Fragment[2];
    public String[] tabTitles = new String[2];
    public int currentIndex = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, CardVoucherActivity.class);
        // Always opens on page 1, the card page titled 我的卡券.
        intent.putExtra("index",1);
        ActivityUtils.startActivity(intent);
    }
    @Override
    public void initData() {
        // Without an extra the pager starts on page 0, the coupon page.
        currentIndex = getIntent().getIntExtra("index", 0);

        pages[0] = new DiscountListFragment();
        pages[1] = new VoucherFragment();

        tabTitles[0] = "优惠券";
        tabTitles[1] = "卡券";

        FragmentTabAdapter adapter = new FragmentTabAdapter(Arrays.asList(pages), Arrays.asList(tabTitles), getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The title is set here because the page change listener is added only after
        // setCurrentItem, so it does not run for the starting page.
        if (currentIndex == 0) {
            titleBar.setTitleText("我的优惠券");
        } else {
            titleBar.setTitleText("我的卡券");
        }
        viewPager.setCurrentItem(currentIndex, false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                // Any page other than 0 gets the card title.
                if (currentIndex == 0) {
                    titleBar.setTitleText("我的优惠券");
                } else {
                    titleBar.setTitleText("我的卡券");
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_voucher;
    }

    @Override
    public CardVoucherPresenter newP() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        bindViews();
        super.initView(savedInstanceState);
    }

    public ViewPager viewPager;
    public TitleBar titleBar;

    public final void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * These static accessors read or overwrite currentIndex of an instance; setting it neither
     * moves the pager nor changes the title.
     */
    public static int getCurrentIndex(CardVoucherActivity activity) {
        return activity.currentIndex;
    }

    public static void setCurrentIndex(CardVoucherActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
    }
}
