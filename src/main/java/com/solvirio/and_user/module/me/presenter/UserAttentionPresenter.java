/*
 * Ties UserAttentionActivity to the base presenter; it adds no requests, state or logic.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.UserAttentionActivity;
import com.allavex.common.base.BasePresenter;

public class UserAttentionPresenter extends BasePresenter<UserAttentionActivity> {
}
