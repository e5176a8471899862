/*
 * Ties UserAllBodyDataActivity to the base presenter; it adds no requests, state or logic.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.UserAllBodyDataActivity;
import com.allavex.common.base.BasePresenter;

public class UserAllBodyDataPresenter extends BasePresenter<UserAllBodyDataActivity> {
}
