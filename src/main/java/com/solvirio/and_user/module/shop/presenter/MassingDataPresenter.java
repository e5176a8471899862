/*
 * Presenter type for MassingDataFragment; it declares no methods of its own.
 */
package com.solvirio.and_user.module.shop.presenter;

import com.solvirio.and_user.module.shop.fragment.MassingDataFragment;
import com.allavex.common.base.BasePresenter;

public class MassingDataPresenter extends BasePresenter<MassingDataFragment> {

}
