/*
 * Presenter type for SelectMasterActivity; it declares no methods of its own.
 */
package com.solvirio.and_user.module.shop.presenter;

import com.solvirio.and_user.module.shop.activity.SelectMasterActivity;
import com.allavex.common.base.BasePresenter;

public class SelectMasterPresenter extends BasePresenter<SelectMasterActivity> {

}
