/*
 * Loads logistics traces and order details for the logistics screen. loadLogistics unwraps the
 * LogisticsBean, reverses its trace list in place, and shows it. loadOrder fetches the order, with
 * loading feedback, and casts the payload to OrderDetailsBean. The two requests are independent
 * and may finish in either order.
 */
package com.solvirio.and_user.module.me.presenter;

import com.solvirio.and_user.bean.LogisticsBean;
import com.solvirio.and_user.bean.OrderDetailsBean;
import com.solvirio.and_user.module.me.activity.LogisticsActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

import java.util.Collections;

public class LogisticsPresenter extends BasePresenter<LogisticsActivity> {

    /**
     * Runs without a loading transformer. All four arguments are passed straight to getLogistics.
     */
    public void loadLogistics(String orderId, String shipperCode, String expressNo, String phone) {
        put(UserRepository.getInstance()
                .getLogistics(orderId, shipperCode, expressNo, phone)
                .map(PageResult::getResults)
                .subscribe(this::onLogisticsLoaded, LogisticsPresenter::onLogisticsError));
    }

    /**
     * The reversal changes the bean's own list, so traces [A, B, C] reach the view as [C, B, A]. A
     * null bean or an empty trace list skips the reversal but is still passed to showLogistics.
     */
    private void onLogisticsLoaded(LogisticsBean bean) throws Exception {
        if (bean != null && bean.getTracesList() != null && !bean.getTracesList().isEmpty()) {
            //需要翻转一下
            Collections.reverse(bean.getTracesList());

        }

        getV().showLogistics(bean);
    }

    public static void onLogisticsError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void loadOrder(String orderId) {
        put(UserRepository.getInstance()
                .getOrderDetails(orderId)
                .compose(loadingTransformer())
                .subscribe(this::onOrderLoaded, LogisticsPresenter::onOrderError));
    }

    /**
     * The payload must be an OrderDetailsBean for this cast to succeed.
     */
    private void onOrderLoaded(PageResult result) throws Exception {
        getV().showOrderDetails((OrderDetailsBean) result.getResults());
    }

    public static void onOrderError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
