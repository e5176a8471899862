/*
 * Shows one of two AppointMasterFragment lists for a master's booking times, switched by a
 * RadioGroup. initData builds both fragments from the "appointData" and "header" extras and checks
 * the starting tab. initEvent then attaches the listener and shows that tab's list. switchFragment
 * keeps both fragments in the same container, hiding one and adding or showing the other by tag.
 */
package com.solvirio.and_user.module.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.goods.ui.AppointMasterFragment;

import com.solvirio.and_user.bean.AppointTimeBean;
import com.solvirio.and_user.bean.MasterBean;
import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import app.goods.presenter.AppointTimePresenter;

/** 师傅预约时间 */
public class AppointTimeActivity extends BaseActivity<AppointTimePresenter> {

  public RadioGroup tabGroup;

  /**
   * Both fragments get this header, except that the shop fragment gets it only when isShangmeng is
   * true.
   */
  public MasterBean header;
  public AppointTimeBean appointData;
  public AppointMasterFragment masterFragment;
  public AppointMasterFragment appointFragment;
  /**
   * Read from "PARAM_APPOINT_TYPE". startAppointTime never sets this extra, so screens opened
   * through it start on the master tab.
   */
  public int appointType = 0;
  public AppointTimeBean shopAppointData;

  public static void startAppointTime(
      Activity context, AppointTimeBean appointData, MasterBean header) {
    Intent intent = new Intent(context, AppointTimeActivity.class);
    intent.putExtra("appointData", appointData);
    intent.putExtra("header", header);
    // Started without waiting for a result.
    com.blankj.utilcode.util.ActivityUtils.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_appoint_time;
  }

  @Override
  public void initData() {
    appointData = getIntent().getParcelableExtra("appointData");
    shopAppointData = getIntent().getParcelableExtra("appointData");
    header = getIntent().getParcelableExtra("header");
    appointType = getIntent().getIntExtra("PARAM_APPOINT_TYPE", 0);
    // The master fragment is built with 1 and the shop fragment with 0 as the last argument.
    masterFragment = AppointMasterFragment.newInstance(appointData, header, 1);

    appointFragment = AppointMasterFragment.newInstance(shopAppointData, shopAppointData.isShangmeng() ? header : null, 0);
    // 0 checks the master tab; any other value checks the home tab.
    if (appointType == 0) {
      tabGroup.check(R.id.rb_appoint_master);
    } else {
      tabGroup.check(R.id.rb_appoint_home);
    }
  }

  @Override
  public void initEvent() {
    super.initEvent();
    tabGroup.setOnCheckedChangeListener(this::onTabChanged);
    // initData checked the first tab before this listener was set: show its list now.
    onTabChanged(tabGroup, tabGroup.getCheckedRadioButtonId());
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // initData and initEvent both use tabGroup, so it is bound first.
    bindViews();
    super.initView(savedInstanceState);
  }

  private void onTabChanged(RadioGroup radioGroup, int index) {
    // Tab R.id.rb_appoint_home shows appointFragment under "tag1", and R.id.rb_appoint_master shows masterFragment under
    // "tag2".
    if (index == R.id.rb_appoint_home) {
      switchFragment(appointFragment, "tag1");
    } else if (index == R.id.rb_appoint_master) {
      switchFragment(masterFragment, "tag2");
    }
  }

  public final void bindViews() {
    tabGroup = (RadioGroup) findViewById(R.id.rg_appoint_tab);
  }

  @Override
  public AppointTimePresenter newP() {
    return new AppointTimePresenter();
  }

  /**
   * 切换Fragment
   *
   * @param fragment 切换的Fragment
   * @param tag TAG
   */
  public final void switchFragment(Fragment fragment, String tag) {
    // Only "tag1" and "tag2" are used, so the other tag is always the one to hide. The first visit
    // to a tag adds its fragment to R.id.flConversation, and later visits show the fragment
    // already there.
    Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(tag);
    Fragment otherFragment = getSupportFragmentManager().findFragmentByTag("tag1".equals(tag) ? "tag2" : "tag1");
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    if (otherFragment != null) {
      transaction.hide(otherFragment);
    }
    if (existingFragment == null) {
      // 找不到该 tag 的 Fragment 时放入容器
      transaction.add(R.id.flConversation, fragment, tag).commit();
    } else {
      // 复用已有的 Fragment
      transaction.show(existingFragment).commit();
    }
  }
}
