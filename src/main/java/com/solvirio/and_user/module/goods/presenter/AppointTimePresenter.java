/*
 * Presenter for AppointTimeActivity that adds no members beyond what BasePresenter provides.
 */
package com.solvirio.and_user.module.goods.presenter;

import com.solvirio.and_user.module.goods.activity.AppointTimeActivity;
import com.allavex.common.base.BasePresenter;

public class AppointTimePresenter extends BasePresenter<AppointTimeActivity> {

}
