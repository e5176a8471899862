/*
 * Runs the actions on a single order's detail screen: reminding the store to ship, cancelling,
 * confirming receipt, deleting, and loading the order itself. Each public method builds a request
 * from the UserRepository singleton, wraps it in loadingTransformer, and hands the subscription to
 * put(). On success, a private callback calls one method on the OrderDetailsActivity view, and
 * only the detail load passes any data on. Every error handler is static and shows the throwable's
 * message as a short toast, so the screen is left as it was.
 */
package com.solvirio.and_user.module.me.order;

import com.solvirio.and_user.bean.OrderDetailsBean;
import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenter;

import app.distribution.UserRepository;
import app.http.PageResult;

public class OrderDetailsPresenter extends BasePresenter<OrderDetailsActivity> {

    /**
     * remind the store to ship
     */
    public void remindOrder(String orderId, String storeId, String orderNo) {
        // The two extra strings go to the repository unchanged and in this order. On success, the
        // view only gets onRemindSuccess.
        put(UserRepository.getInstance()
                .remindOrder(orderId, storeId, orderNo)
                .compose(loadingTransformer())
                .subscribe(
                        this::onRemindSuccess,
                        OrderDetailsPresenter::onRemindError
                )
        );
    }

    /**
     * The PageResult payload is ignored here; the view is only told that the reminder went
     * through.
     */
    private void onRemindSuccess(PageResult pageResult) throws Exception {
        getV().onRemindSuccess();
    }

    /**
     * Because the method reference is static, it captures no presenter instance. The same holds
     * for the other error handlers in this class.
     */
    public static void onRemindError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * cancel order
     */
    public void cancelOrder(String orderId) {
        // Cancel, confirm and delete all take only the order id and follow the same pattern. They
        // differ only in which view method runs on success.
        put(UserRepository.getInstance()
                .cancelOrder(orderId)
                .compose(loadingTransformer())
                .subscribe(
                        this::onCancelSuccess,
                        OrderDetailsPresenter::onCancelError
                )
        );
    }

    /**
     * After a cancel the view gets its own refresh hook, onRefreshAfterCancel, separate from the
     * one used for confirm and delete.
     */
    private void onCancelSuccess(PageResult pageResult) throws Exception {
        getV().onRefreshAfterCancel();
    }

    public static void onCancelError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * confirm receipt
     */
    public void confirmReceipt(String orderId) {
        put(UserRepository.getInstance()
                .confirmReceipt(orderId)
                .compose(loadingTransformer())
                .subscribe(
                        this::onConfirmSuccess,
                        OrderDetailsPresenter::onConfirmError
                )
        );
    }

    /**
     * A confirmed receipt triggers the general onRefreshAfterAction hook on the view.
     */
    private void onConfirmSuccess(PageResult pageResult) throws Exception {
        getV().onRefreshAfterAction();
    }

    public static void onConfirmError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * delete order
     */
    public void deleteOrder(String orderId) {
        put(UserRepository.getInstance()
                .deleteOrder(orderId)
                .compose(loadingTransformer())
                .subscribe(
                        this::onDeleteSuccess,
                        OrderDetailsPresenter::onDeleteError
                )
        );
    }

    /**
     * A deletion uses onRefreshAfterDelete, so the view can treat a deleted order differently from
     * one that was merely refreshed.
     */
    private void onDeleteSuccess(PageResult pageResult) throws Exception {
        getV().onRefreshAfterDelete();
    }

    public static void onDeleteError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * load order detail
     */
    public void loadOrderDetail(String orderId) {
        put(UserRepository.getInstance()
                .getOrderDetails(orderId)
                .compose(loadingTransformer())
                .subscribe(
                        this::onDetailLoaded,
                        OrderDetailsPresenter::onDetailError
                )
        );
    }

    /**
     * Only getResults() reaches the view, and there is no null check, so whatever the repository
     * put in the page is bound as is.
     */
    private void onDetailLoaded(PageResult<OrderDetailsBean> pageResult) throws Exception {
         getV().bindOrderDetails(pageResult.getResults());
    }

    public static void onDetailError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
