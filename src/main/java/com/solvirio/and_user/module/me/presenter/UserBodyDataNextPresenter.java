/*
 * Ties UserBodyDataNextActivity to the base presenter; it adds no requests, state or logic.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.UserBodyDataNextActivity;
import com.allavex.common.base.BasePresenter;

public class UserBodyDataNextPresenter extends BasePresenter<UserBodyDataNextActivity> {
}
