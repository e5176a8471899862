/*
 * Shows a customer's body measurement records by handing the list from the launching Intent to a
 * MassingDataFragment placed in the fl_content container. start packs the list under the same key
 * that initView reads back.
 */
package com.solvirio.and_user.module.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.PersonMassingVOListBean;
import com.allavex.common.base.BaseActivity;

import com.solvirio.and_user.module.me.presenter.CustomerBodyDataPresenter;

import com.solvirio.and_user.module.shop.fragment.MassingDataFragment;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 客户人体数据
 */
public class CustomerBodyDataActivity extends BaseActivity<CustomerBodyDataPresenter> {

  public List<PersonMassingVOListBean> personMassingList;

  @Override
  public int getLayoutId() {
    return R.layout.activity_customer_body_data;
  }

  public static void start(Activity activity, List<PersonMassingVOListBean> bean) {
    Intent intent = new Intent(activity, CustomerBodyDataActivity.class);
    // The cast requires the caller's list to be an ArrayList; any other List type throws
    // ClassCastException here.
    intent.putParcelableArrayListExtra("personMassingVOListBean", (ArrayList<PersonMassingVOListBean>) bean);
    ActivityUtils.startActivity(intent);
  }

  @Override
  public void initData() {

  }

  @Override
  public void initEvent() {
    super.initEvent();
  }

  @Override
  public void initView(Bundle bundle) {
    bindViews();
    super.initView(bundle);
    personMassingList = getIntent().getParcelableArrayListExtra("personMassingVOListBean");

    // Uses replace, so the container holds only this fragment. The list may be null if the extra
    // was absent, and it is passed on as is.
    getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, MassingDataFragment.newInstance(personMassingList)).commit();

  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public CustomerBodyDataPresenter newP() {
    return null;
  }

  public final void bindViews() {
  }
}
