/*
 * Presenter for the pay-order screen. It fetches payment parameters either for a chosen pay method
 * or for a store voucher, hands the charge to PayManager and reports the outcome to the view. Both
 * request paths end in startPayment. Each request runs through the loading transformer and is
 * passed to put, and request errors are shown as a toast.
 */
package app.goods.presenter;

import android.text.TextUtils;

import com.solvirio.and_user.bean.PayParamBean;
import com.solvirio.and_user.bean.StoreVoucherBean;
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.allavex.common.base.BasePresenter;

import app.http.PageResult;

import app.distribution.StoreRepository;
import app.distribution.UserRepository;

import app.pay.PayManager;

public class PayPresenter extends BasePresenter<PayOrderNowActivity> {

    public void payByMethod(String orderId, String payType) {
        // An empty pay type stops here with a prompt and sends no request.
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.showShort("请选择支付方式");
            return;
        }
        put(UserRepository.getInstance().getPayParams(orderId, payType)
                .compose(loadingTransformer())
                .subscribe(this::onPayParamReceived, PayPresenter::onPayError));
    }

    public void submitVoucher(StoreVoucherBean storeVoucherBean, String orderId) {
        // Unlike payByMethod, this stream unwraps the page result before subscribing, so the
        // success handler receives the bean itself.
        put(StoreRepository.getInstance().payCardTicket(storeVoucherBean, orderId)
                .compose(loadingTransformer())
                .map(PageResult::getResults)
                .subscribe(this::onVoucherParamReceived, PayPresenter::onVoucherError));
    }

    private void onPayParamReceived(PageResult<PayParamBean> result) throws Exception {
        PayParamBean payParamBean = result.getResults();
        startPayment(payParamBean);
    }

    public static void onPayError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    private void onVoucherParamReceived(PayParamBean payParamBean) throws Exception {
        startPayment(payParamBean);
    }

    public static void onVoucherError(Throwable e) throws Exception {
        ToastUtils.showShort(e.getMessage());
    }

    public final void startPayment(final PayParamBean payParamBean) {
        // A pay status of -1 is treated as needing no charge. The view is told of success at once
        // and PayManager is not called.
        if (payParamBean.getPayStatus() == -1) {
            getV().hideLoading();
            getV().onPaySuccess(payParamBean.getPersonOrderId());
            return;
        }
        // The charge object is serialized to JSON for PayManager, and the result arrives later in
        // the callback.
        PayManager.getInstance().pay(getV(), new Gson().toJson(payParamBean.getCharge()), result ->
                handlePayResult(payParamBean, result));
    }


    private void handlePayResult(PayParamBean payParamBean, app.pay.PayResult payResult) {

        // Code 200 means success, 1 means pending, and 2 keeps the loading state up with no
        // further call; anything else is a failure. The success, pending and failure branches each
        // hide loading and pass the person order id to the view.
        if (payResult.getCode() == 200) {
            ToastUtils.showShort("支付成功");
            getV().hideLoading();
            getV().onPaySuccess(payParamBean.getPersonOrderId());
        } else if (payResult.getCode() == 1) {
            getV().hideLoading();
            getV().onPayPending(payParamBean.getPersonOrderId());
        } else if (payResult.getCode() == 2) {
            getV().showLoading();
        } else {
            getV().hideLoading();
            ToastUtils.showShort("支付失败");
            getV().onPayFailed(payParamBean.getPersonOrderId());
        }
    }


}
