package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.UserAppointmentActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import app.distribution.ShopRepository;
import app.distribution.UserRepository;
import app.http.PageResult;

import java.util.List;

/**
 * Lists the user's appointments page by page and lets one be cancelled. loadAppointments passes
 * the page number through the page manager and pageFunction, then onAppointmentsLoaded resets or
 * appends the adapter list and tells the activity whether loading has finished. cancelAppoint only
 * toasts the server message.
 */
public class UserAppointmentPresenter extends BasePresenterWithAdapter<UserAppointmentActivity> {
    /**
     * A successful cancel does not reload the list, so the cancelled entry stays on screen until
     * the next load. The second argument is always null.
     */
    public void cancelAppoint(String reservationId) {
        put(ShopRepository.getInstance()
                .cancelAppointment(reservationId, null)
                .compose(loadingTransformer())
                .subscribe(UserAppointmentPresenter::onActionSuccess, UserAppointmentPresenter::onActionError));
    }

    public static void onActionSuccess(PageResult result) throws Exception {
        ToastUtils.showShort(result.getResultMsg());
    }

    public static void onActionError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * The caller's pageNumber, not the converted one, decides in onAppointmentsLoaded whether to
     * clear the list.
     */
    public void loadAppointments(int pageNumber) {
        put(UserRepository.getInstance()
                .getAppointments(getPageManager().getPageNumber(pageNumber))
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .map(pageFunction(pageNumber))
                .subscribe(list -> onAppointmentsLoaded(pageNumber, list), UserAppointmentPresenter::onLoadError));
    }

    /**
     * Page 1 clears the list first, and later pages append. finishLoading gets true when fewer
     * than 10 items arrive. For example, 7 items give true and 10 give false.
     */
    private void onAppointmentsLoaded(int pageNumber, List list) throws Exception {
        if (pageNumber == 1) {
            mItems.clear();
        }
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
        getV().finishLoading(list.size() < 10);
    }

    public static void onLoadError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
