/*
 * Presenter bound to the appointment time activity; it adds no behaviour of its own.
 */
package app.goods.presenter;

import com.solvirio.and_user.module.goods.activity.AppointTimeActivity;
import com.allavex.common.base.BasePresenter;

public class AppointTimePresenter extends BasePresenter<AppointTimeActivity> {
}
