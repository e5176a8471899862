/*
 * Starts payment either for an existing order or for a voucher purchase. Each public method asks
 * the server for pay parameters and passes the resulting PayParamBean to pingPlusPay. That method
 * either reports success at once or hands a serialized charge to PayHelper, then maps the result
 * code to a callback on the PayOrderNowActivity. Request errors show the throwable's message in a
 * toast. Every payment outcome hides loading explicitly, except result code 2, which shows it
 * instead.
 */
package com.solvirio.and_user.module.goods.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.StoreVoucherBean;
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity;
import com.solvirio.and_user.net.BaseResponse;
import com.solvirio.and_user.net.api.StoreModel;
import com.solvirio.and_user.net.api.UserModel;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allavex.common.base.BasePresenter;
import com.allavex.pingpluspay.PayHelper;

public class PayInstancePresenter extends BasePresenter<PayOrderNowActivity> {

    public void payOrder(String personOrderId, String mPayType) {
        // A blank or null payment type stops here with a toast asking the user to choose a payment
        // method, and no request is sent.
        if (TextUtils.isEmpty(mPayType)) {
            ToastUtils.showShort("请选择支付方式");
            return;
        }
        put(UserModel.getInstance().payOrder(personOrderId, mPayType)
                .compose(loadingTransformer())
                .subscribe(result -> pingPlusPay(result.getResults()), throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                })
        );
    }

    /**
     * Unlike payOrder, this method does not check the payment type, and it unwraps the results
     * with map before they reach pingPlusPay.
     */
    public void payVoucherNow(StoreVoucherBean voucherBean, String payType) {
        put(StoreModel.getInstance().buyVoucher(voucherBean, payType)
                .compose(loadingTransformer())
                .map(BaseResponse::getResults)
                .subscribe(payParamBean -> pingPlusPay(payParamBean), throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                })
        );
    }

    private void pingPlusPay(PayParamBean paramBean) {
        //payStatus为-1时跳过支付，直接视为支付成功
        if (paramBean.getPayStatus() == -1) {
            getV().hideLoading();
            getV().onPaySuccess(paramBean.getPersonOrderId());
            return;
        }
        PayHelper.getInstance().startPay(getV(), new Gson().toJson(paramBean.getCharge()), payResult -> {
            if (payResult.getCode() == 200) {
                ToastUtils.showShort("支付成功");
                getV().hideLoading();
                getV().onPaySuccess(paramBean.getPersonOrderId());
            } else if (payResult.getCode() == 1) {
                getV().hideLoading();
                getV().onPayCancel(paramBean.getPersonOrderId());
            } else if (payResult.getCode() == 2) {
                getV().showLoading();
            } else {
                getV().hideLoading();
                ToastUtils.showShort("支付失败");
                getV().onPayFailure(paramBean.getPersonOrderId());
            }
        });
    }
}
