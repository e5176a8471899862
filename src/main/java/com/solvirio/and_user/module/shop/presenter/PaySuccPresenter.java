/*
 * Fetches an order's details by order id through a loading transformer and passes the results to
 * PaySuccActivity. A failure only shows the error message.
 */
package com.solvirio.and_user.module.shop.presenter;

import com.solvirio.and_user.module.shop.activity.PaySuccActivity;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

public class PaySuccPresenter extends BasePresenter<PaySuccActivity> {
    public void getOrderDetails(String personOrderId) {
        put(UserModel.getInstance()
                .getOrderDetails(personOrderId)
                .compose(loadingTransformer())
                .subscribe(response -> {
                    // The response is unwrapped here with getResults instead of in a map step.
                    getV().onGetOrderDetailsSucc(response.getResults());
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                }));
    }
}
