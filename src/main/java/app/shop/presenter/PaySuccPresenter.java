/*
 * Fetches an order's details by id through UserRepository under a loading transformer. It casts
 * the response results to OrderDetailsBean for the view's showOrderInfo and shows the error
 * message as a toast on failure.
 */
package app.shop.presenter;

import com.solvirio.and_user.bean.OrderDetailsBean;
import com.solvirio.and_user.module.shop.activity.PaySuccActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.http.PageResult;
import app.distribution.UserRepository;

public class PaySuccPresenter extends BasePresenter<PaySuccActivity> {

    private void showOrderDetails(PageResult res) throws Exception {
        getV().showOrderInfo((OrderDetailsBean) res.getResults());
    }

    public static void handlePaySuccError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    public void loadOrderDetails(String orderId) {
        put(UserRepository.getInstance().getOrderDetails(orderId)
                .compose(loadingTransformer())
                .subscribe(res -> showOrderDetails(res), throwable -> handlePaySuccError(throwable)));
    }
}
