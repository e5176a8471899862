package com.solvirio.and_user.module.me.activity;

import com.allavex.common.base.BaseActivity;

import feedback.FeedbackPresenter;

/**
 * Feedback screen. Only the layout is set here; no views are bound and no data is loaded.
 */
public class UserFeedbackActivity extends BaseActivity<FeedbackPresenter> {


    @Override
    public int getLayoutId() {
        return 2131492927;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public FeedbackPresenter newP() {
        return null;
    }

    @Override
    public void initData() {

    }
}
