package com.solvirio.and_user.module.home.activity;

import android.os.Bundle;

import com.allavex.common.base.BaseActivity;

import y4.UserStoreAppointPresenter;

/**
 * Opened from ProductDetailActivity's tv_dpdh click. It only sets its layout and leaves every
 * other step to BaseActivity.
 */
public class UserStoreAppointActivity extends BaseActivity<UserStoreAppointPresenter> {


    @Override
    public int getLayoutId() {
        return 2131493185;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public UserStoreAppointPresenter newP() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }




}
