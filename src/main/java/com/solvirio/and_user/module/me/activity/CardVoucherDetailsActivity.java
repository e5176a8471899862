/*
 * Shows the details of one discount card passed in through the launching Intent. The title bar
 * takes the card's factory name, a header shows its summed amount formatted as money, and a
 * two-tab ViewPager holds two VoucherDetailsFragment pages. toCardVoucherDetailsActivity puts the
 * card under the key that initData reads back. Views are bound in initView before the base setup
 * runs, and initData then builds the pages and fills the views.
 */
package com.solvirio.and_user.module.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.me.ui.VoucherDetailsFragment;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.UserVoucherBean;
import com.google.android.material.tabs.TabLayout;
import com.allavex.common.base.BaseActivity;
import com.allavex.ui.view.TitleBar;

import ea.CardVoucherPresenter;

import pager.FragmentTabAdapter;

import java.util.Arrays;

import statusbar.StatusBarUtils;

import app.coroutine.DisplayTextUtils;

import resource.ResourceUtils;

public class CardVoucherDetailsActivity extends BaseActivity<CardVoucherPresenter> {

  public TextView totalAmountText;
  public TitleBar titleBar;
  public TabLayout tabLayout;
  public ViewPager viewPager;

  /**
   * Fixed at two slots, and index 0 and 1 of fragments line up with the same indexes of titles, so
   * the tab adapter pairs each page with its title by position.
   */
  public Fragment[] fragments = new Fragment[2];
  public String[] titles = new String[2];
  public UserVoucherBean voucher;//优惠卡
  public String storeId;//门店id
  public String cardTicketId;//优惠卡id

  /**
   * Stores the card under the "UserVoucherBean" key. initData dereferences it without a null
   * check, so starting this screen without that extra fails there.
   */
  public static void toCardVoucherDetailsActivity(Context context, UserVoucherBean voucher) {
    context.startActivity(new Intent(context, CardVoucherDetailsActivity.class).putExtra("UserVoucherBean", voucher));
  }

  @Override
  public boolean isSetStatus() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_card_voucher_details;
  }

  @Override
  public void initData() {
    voucher = getIntent().getParcelableExtra("UserVoucherBean");
    storeId = voucher.getStoreId();
    cardTicketId = voucher.getCardTicketId();
    //添加Fragment
    fragments[0] = VoucherDetailsFragment.newInstance(storeId, cardTicketId, 0);
    fragments[1] = VoucherDetailsFragment.newInstance(storeId, cardTicketId, 1);
    titles[0] = "消费额度明细";
    titles[1] = "额度购买明细";
    FragmentTabAdapter tabAdapter = new FragmentTabAdapter(
        Arrays.asList(fragments),
        Arrays.asList(titles),
        getSupportFragmentManager());
    // Uses views assigned in bindViews, so this relies on initView having run before initData.
    viewPager.setAdapter(tabAdapter);
    tabLayout.setupWithViewPager(viewPager);
    StatusBarUtils.setStatusBarColor(this, ResourceUtils.getColor(this, R.color.background_color));

    titleBar.setTitleText(voucher.getFactoryName());
    totalAmountText.setText(DisplayTextUtils.formatMoney(voucher.getSumCardTicketAmout()));
  }

  @Override
  public void initView(Bundle bundle) {
    bindViews();
    super.initView(bundle);
  }

  @Override
  public CardVoucherPresenter newP() {
    return null;
  }

  public final void bindViews() {
    totalAmountText = (TextView) findViewById(R.id.total_amount_text);
    titleBar = (TitleBar) findViewById(R.id.titlebar);
    tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    viewPager = (ViewPager) findViewById(R.id.viewPager);
  }

}
