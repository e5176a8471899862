/*
 * Loads pages of orders into the item list and adapter held by its base class, for
 * OrderListFragment. It also sends the fragment's cancel, confirm-receipt, delete and remind
 * requests. Every request comes from the UserRepository singleton, goes through
 * loadingTransformer, and is handed to put(). Success callbacks call back into the fragment, which
 * reloads its list except after a reminder. Every failure shows the throwable's message as a short
 * toast.
 */
package com.solvirio.and_user.module.me.order;

import com.blankj.utilcode.util.ToastUtils;
import com.allavex.common.base.BasePresenterWithAdapter;

import java.util.List;

import app.distribution.UserRepository;
import app.http.PageResult;

public class OrderListPresenter extends BasePresenterWithAdapter<OrderListFragment> {

    /**
     * load order list
     */
    public void loadOrders(int status, int mode) {
        // The mode picks the page to request through the page manager, and it selects the loading
        // transformer. Then only getResults() is kept, and pageFunction(mode) runs on it before
        // onOrdersLoaded.
        put(UserRepository.getInstance()
                .getOrders(status, getPageManager().get(mode))
                .compose(loadingTransformer(mode))
                .map(PageResult::getResults)
                .map(pageFunction(mode))
                .subscribe(
                        list -> onOrdersLoaded(mode, list),
                        OrderListPresenter::onLoadError
                )
        );
    }

    private void onOrdersLoaded(int mode, List list) throws Exception {
        // If the item list is null, the loaded page is dropped silently.
        if (mItems == null) {
            return;
        }
        // mode 1 reloads from the first page
        if (mode == 1) {
            mItems.clear();
        }
        // In mode 2 the page is appended. For example, 10 shown orders plus a 10-order page gives
        // 20, and the whole adapter is then redrawn.
        mItems.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public static void onLoadError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * cancel order
     */
    public void cancelOrder(String orderId) {
        put(UserRepository.getInstance()
                .cancelOrder(orderId)
                .compose(loadingTransformer())
                .subscribe(
                        this::onCancelSuccess,
                        OrderListPresenter::onCancelError
                )
        );
    }

    /**
     * The fragment reloads from page one.
     */
    private void onCancelSuccess(PageResult pageResult) throws Exception {
        getV().onCancelSuccess();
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
                        OrderListPresenter::onConfirmError
                )
        );
    }

    private void onConfirmSuccess(PageResult pageResult) throws Exception {
        // The fragment reloads from page one.
        getV().onConfirmSuccess();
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
                        OrderListPresenter::onDeleteError
                )
        );
    }

    private void onDeleteSuccess(PageResult pageResult) throws Exception {
        // Deletion reuses the fragment's generic onRefreshSuccess reload.
        getV().onRefreshSuccess();
    }

    public static void onDeleteError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * remind the store to ship
     */
    public void remindStore(String orderId, String storeId, String orderNo) {
        // The three strings reach the repository unchanged and in the same order.
        put(UserRepository.getInstance()
                .remindOrder(orderId, storeId, orderNo)
                .compose(loadingTransformer())
                .subscribe(
                        this::onRemindSuccess,
                        OrderListPresenter::onRemindError
                )
        );
    }

    private void onRemindSuccess(PageResult pageResult) throws Exception {
        // This presenter shows the success toast itself, and the fragment's onRemindSuccess does
        // nothing further.
        ToastUtils.showShort("已经成功提醒商家");
        getV().onRemindSuccess();
    }

    public static void onRemindError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }
}
