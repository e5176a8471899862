/*
 * Presenter for OrderActivity that adds nothing to BasePresenter.
 */
package com.solvirio.and_user.module.me.order;

import com.allavex.common.base.BasePresenter;

public class UserAllOrderPresenter extends BasePresenter<OrderActivity> {
}
