/*
 * Screen that only inflates its layout and creates a UserAllBodyDataPresenter; initData loads
 * nothing, and the other hooks just call the base class.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;

import com.solvirio.and_user.R;
import com.allavex.common.base.BaseActivity;

import com.solvirio.and_user.module.me.presenter.UserAllBodyDataPresenter;

public class UserAllBodyDataActivity extends BaseActivity<UserAllBodyDataPresenter> {


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_all_body_data;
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
        super.initView(savedInstanceState);
    }

    @Override
    public UserAllBodyDataPresenter newP() {
        return new UserAllBodyDataPresenter();
    }
}
