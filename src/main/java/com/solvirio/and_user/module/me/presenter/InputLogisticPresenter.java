/*
 * Supports entering return logistics for a refund. loadCompanies fetches the courier list for the
 * activity's picker, and submitLogistic sends the chosen company and tracking details. Errors from
 * either request only show a toast.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.module.me.activity.InputLogisticActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

import java.util.List;

public class InputLogisticPresenter extends BasePresenter<InputLogisticActivity> {
    /**
     * Runs without a loading transformer, so it gives no loading feedback. The unwrapped list goes
     * to setCompanyList as is.
     */
    public void loadCompanies() {
        put(UserRepository.getInstance()
                .getLogisticCompanies()
                .map(PageResult::getResults)
                .subscribe(this::onCompaniesLoaded, InputLogisticPresenter::onCompaniesError));
    }

    private void onCompaniesLoaded(List list) throws Exception {
        getV().setCompanyList(list);
    }

    public static void onCompaniesError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * Sends the refund id, company, tracking number and mobile through sendReturnLogistics. The view is
     * told only on success.
     */
    public void submitLogistic(String refundId, String company, String tracking, String mobile) {
        // Only this request uses the loading transformer in this presenter.
        put(UserRepository.getInstance()
                .sendReturnLogistics(refundId, company, tracking, mobile)
                .compose(loadingTransformer())
                .subscribe(this::onSubmitSuccess, InputLogisticPresenter::onSubmitError));
    }

    /**
     * The result body is not read. Any emitted result counts as success for the view.
     */
    private void onSubmitSuccess(PageResult result) throws Exception {
        getV().showSubmitSuccess();
    }

    public static void onSubmitError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
