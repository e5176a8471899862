/*
 * Shows the app's version name from AppUtils in about_tv_version after the base class sets up the
 * view. It loads no data and returns no presenter.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.allavex.common.base.BaseActivity;
import com.blankj.utilcode.util.AppUtils;
import com.solvirio.and_user.R;

import ea.CardVoucherPresenter;

/**
 * About screen: app name and version.
 */
public class UserAboutUsActivity extends BaseActivity<CardVoucherPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_about_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.about_tv_version)).setText(AppUtils.getAppVersionName());
    }

    @Override
    public void initData() {
    }

    @Override
    public CardVoucherPresenter newP() {
        return null;
    }
}
