/*
 * Empty presenter bound to AllMeasureMasterActivity; anything it does comes from BasePresenter.
 */
package com.solvirio.and_user.module.store.presenter;

import com.solvirio.and_user.module.store.activity.AllMeasureMasterActivity;
import com.allavex.common.base.BasePresenter;

public class AllMeasureMasterPresenter extends BasePresenter<AllMeasureMasterActivity> {
}
