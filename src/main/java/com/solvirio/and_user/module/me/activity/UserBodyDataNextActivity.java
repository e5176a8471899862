/*
 * Menu screen with two buttons. Only the massing button has a case in onViewClicked, where it
 * opens UserAllBodyDataActivity. Both buttons get their listeners during initView, right after the
 * views are bound.
 */
package com.solvirio.and_user.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvirio.and_user.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.allavex.common.base.BaseActivity;

import com.solvirio.and_user.module.me.presenter.UserBodyDataNextPresenter;

public class UserBodyDataNextActivity extends BaseActivity<UserBodyDataNextPresenter> {
    public TextView massingButton;
    public TextView bodyTypeButton;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user_body_data_next;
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
        setClickListeners();
        super.initView(savedInstanceState);
    }

    public final void bindViews() {
        massingButton = (TextView) findViewById(R.id.massing_button);
        bodyTypeButton = (TextView) findViewById(R.id.body_type_button);
    }

    public final void setClickListeners() {
        massingButton.setOnClickListener(this::onViewClicked);
        bodyTypeButton.setOnClickListener(this::onViewClicked);
    }

    /**
     * A click on the body-type button reaches the default branch and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.massing_button:
                ActivityUtils.startActivity(UserAllBodyDataActivity.class);
                break;
            default:
                break;
        }
    }
    @Override
    public UserBodyDataNextPresenter newP() {
        return null;
    }
}
