/*
 * Adds nothing to BasePresenter; only binds it to SelectMasterActivity.
 */
package app.shop.presenter;

import com.solvirio.and_user.module.shop.activity.SelectMasterActivity;
import com.allavex.common.base.BasePresenter;

public class SelectMasterPresenter extends BasePresenter<SelectMasterActivity> {
}
