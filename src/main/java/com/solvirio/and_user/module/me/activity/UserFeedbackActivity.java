/*
 * Displays the feedback layout with no views bound and no data loaded; its presenter factory
 * returns null.
 */
package com.solvirio.and_user.module.me.activity;

import com.allavex.common.base.BaseActivity;

import com.solvirio.and_user.R;
import com.solvirio.and_user.module.me.presenter.UserFeedbackPresenter;

public class UserFeedbackActivity extends BaseActivity<UserFeedbackPresenter> {


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public UserFeedbackPresenter newP() {
        return null;
    }

    @Override
    public void initData() {

    }
}
