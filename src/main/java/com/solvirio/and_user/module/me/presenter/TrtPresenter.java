/*
 * Binds TrtActvity to the base presenter with no logic of its own.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.TrtActvity;
import com.allavex.common.base.BasePresenter;

public class TrtPresenter extends BasePresenter<TrtActvity> {
}
