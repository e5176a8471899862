package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.UserFeedbackActivity;
import com.allavex.common.base.BasePresenter;

/**
 * Presenter for UserFeedbackActivity. It declares no methods of its own.
 */
public class UserFeedbackPresenter extends BasePresenter<UserFeedbackActivity> {
}
