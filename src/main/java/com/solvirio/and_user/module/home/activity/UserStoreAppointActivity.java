/*
 * Shows the store appointment layout and adds no data loading, events or presenter of its own.
 */
package com.solvirio.and_user.module.home.activity;

import android.os.Bundle;

import com.allavex.common.base.BaseActivity;

import com.solvirio.and_user.R;
import y4.UserStoreAppointPresenter;

public class UserStoreAppointActivity extends BaseActivity<UserStoreAppointPresenter> {


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_store_appoint;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initEvent() {
        super.initEvent();
    }

    /**
     * Returns null, so this screen supplies no presenter.
     */
    @Override
    public UserStoreAppointPresenter newP() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }




}
