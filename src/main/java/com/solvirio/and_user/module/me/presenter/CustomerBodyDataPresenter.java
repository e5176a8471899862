/*
 * An empty presenter binding CustomerBodyDataActivity to BasePresenter.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.CustomerBodyDataActivity;
import com.allavex.common.base.BasePresenter;

public class CustomerBodyDataPresenter  extends BasePresenter<CustomerBodyDataActivity>{
}
