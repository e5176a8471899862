/*
 * Shows one appointment's detail and lets the user cancel it. cancelAppoint reports the server
 * message and then calls loadDetail with the same id, so the screen is fetched again after every
 * emitted cancel result. loadDetail unwraps the payload and passes it to the activity's
 * onDetailLoaded. Errors in either request only show a toast.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.bean.AppointDetailBean;
import com.solvirio.and_user.module.me.activity.AppointDetailActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.ShopRepository;
import app.http.PageResult;

public class AppointDetailPresenter extends BasePresenter<AppointDetailActivity> {
    /**
     * The second argument to cancelAppointment is always null here.
     */
    public void cancelAppoint(String appointId) {
        put(ShopRepository.getInstance()
                .cancelAppointment(appointId, null)
                .compose(loadingTransformer())
                .subscribe(result -> onAppointChanged(appointId, result), AppointDetailPresenter::onCancelError));
    }

    /**
     * Runs for any result the cancel call emits, because nothing checks it for success first.
     */
    private void onAppointChanged(String appointId, PageResult result) throws Exception {
        ToastUtils.showShort(result.getResultMsg());
        loadDetail(appointId);
    }

    public static void onCancelError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * The loading transformer is applied before the payload is unwrapped with getResults.
     */
    public void loadDetail(String appointId) {
        put(ShopRepository.getInstance()
                .getAppointmentDetails(appointId)
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(this::onDetailLoaded, AppointDetailPresenter::onDetailError));
    }

    private void onDetailLoaded(AppointDetailBean bean) throws Exception {
        getV().onDetailLoaded(bean);
    }

    public static void onDetailError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
