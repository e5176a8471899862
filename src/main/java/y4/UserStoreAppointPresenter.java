package y4;

import com.allavex.common.base.BasePresenter;
import com.solvirio.and_user.module.home.activity.UserStoreAppointActivity;

/**
 * Presenter of the store booking page; the page has no calls of its own yet.
 */
public class UserStoreAppointPresenter extends BasePresenter<UserStoreAppointActivity> {
}
