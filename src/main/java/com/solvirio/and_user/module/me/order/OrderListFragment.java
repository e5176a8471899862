/*
 * Shows one tab of the user's orders, filtered by the status argument and loaded page by page
 * through OrderListPresenter. initEvent wires the adapter: a row tap opens the order details and a
 * tap on the store name opens the store. The action listener either asks for confirmation in a
 * dialog before calling the presenter, or opens the pay, logistics, after-sales or evaluate
 * screen. The presenter's success callbacks reload from page one, except after a reminder. An
 * RxBus IndexedItem whose value is 0 also triggers a reload. initView reads the status before the
 * first load.
 */
package com.solvirio.and_user.module.me.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.hilt.BaseListFragment;
import app.model.IndexedItem;

import com.solvirio.and_user.R;
import com.solvirio.and_user.bean.OrderBean;
import com.solvirio.and_user.module.goods.activity.EvaluateGoodsActivity;
import com.solvirio.and_user.module.goods.activity.PayOrderNowActivity;
import com.solvirio.and_user.module.me.activity.AfterSalesDetailsActivity;
import com.solvirio.and_user.module.me.activity.LogisticsActivity;
import com.solvirio.and_user.module.store.activity.CustomStoreDetailActivity;
import com.blankj.utilcode.util.ToastUtils;

import result.ActivityResult2;

import com.allavex.common.dialog.CancelConfirmDialog;

import com.allavex.recyclerview.adapter.extension.LwItemBinder;
import com.allavex.recyclerview.adapter.extension.LwViewHolder;

import com.allavex.rxbus.RxBus;

public class OrderListFragment extends BaseListFragment<OrderListPresenter> {
    /**
     * Stays -1 when no arguments were set, and is passed to loadOrders unchanged.
     */
    public int status = -1;
    public OrderListAdapter adapter;

    /**
     * The status goes into the arguments Bundle, which Android keeps when the fragment is
     * recreated.
     */
    public static OrderListFragment newInstance(int status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Class<?> getAdapterClass() {
        return OrderBean.class;
    }

    @Override
    public OrderListAdapter createAdapter() {
        // The adapter is kept in a field because initEvent dereferences it, so createAdapter must
        // have run first.
        adapter = new OrderListAdapter();
        return adapter;
    }

    @Override
    public OrderListPresenter newP() {
        return new OrderListPresenter();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(new LwItemBinder.OnItemClickListener<OrderBean>() {
            @Override
            public void onItemClick(LwViewHolder holder, OrderBean item) {
                OrderDetailsActivity.start2(hostActivity, item.getPersonOrderId());
            }
        });
        adapter.setOnChildClickListener(R.id.tv_store_name, this::onStoreClick);
        adapter.setListener(new OrderListAdapter.OrderOperateListener() {

            @Override
            public void onCancel(OrderBean orderBean) {
                // getP().cancelOrder is only reached through the dialog's confirm callback.
                CancelConfirmDialog.getInstance().setMessage("是否确认取消订单").setOnConfirm(() -> {
                    cancelOrder(orderBean);
                }).show(hostActivity);
            }

            private void cancelOrder(OrderBean orderBean) {
                getP().cancelOrder(orderBean.getPersonOrderId());
            }

            @Override
            public void onEvaluate(OrderBean orderBean) {
                evaluateOrder(orderBean);
            }

            @Override
            public void onViewLogistics(OrderBean orderBean) {
                LogisticsActivity.start(hostActivity, orderBean.getPersonOrderId());
            }

            @Override
            public void onAfterSales(OrderBean.OrderGoodsBean bean) {
                // After-sales opens for the tapped goods line, by its personOrderDetailId, not for
                // the whole order.
                AfterSalesDetailsActivity.start(hostActivity, bean.getPersonOrderDetailId());
            }

            @Override
            public void onPay(OrderBean orderBean) {
                PayOrderNowActivity.launch(hostActivity, orderBean.getPersonOrderId(),
                        orderBean.getPersonOrderPayMoney());
            }

            @Override
            public void onRemindShip(OrderBean orderBean) {
                // A positive remindOrder blocks a second reminder. The flag is set to 1 on
                // confirm, so cancelling the dialog leaves the reminder to be made.
                if (orderBean.getRemindOrder() > 0) {
                    ToastUtils.showShort("您已经提醒商家发货了，请耐心等待");
                    return;
                }
                CancelConfirmDialog.getInstance().setMessage("是否确认提醒收货").setOnConfirm(() -> {
                    orderBean.setRemindOrder(1);
                    remindStore(orderBean);
                }).show(hostActivity);
            }

            @Override
            public void onConfirmReceipt(OrderBean orderBean) {
                CancelConfirmDialog.getInstance().setMessage("是否确认收货").setOnConfirm(() -> {
                    confirmReceipt(orderBean);
                }).show(hostActivity);
            }

            @Override
            public void onDeleteOrder(OrderBean orderBean) {
                CancelConfirmDialog.getInstance().setMessage("是否确认删除订单").setOnConfirm(() -> {
                    deleteOrder(orderBean);
                }).show(hostActivity);
            }


            private void deleteOrder(OrderBean orderBean) {
                getP().deleteOrder(orderBean.getPersonOrderId());
            }


            private void confirmReceipt(OrderBean orderBean) {
                getP().confirmReceipt(orderBean.getPersonOrderId());
            }


            private void remindStore(OrderBean orderBean) {
                // The order number goes through String.valueOf to match the String parameter of
                // remindStore.
                getP().remindStore(orderBean.getPersonOrderId(), orderBean.getPersonOrderToStoreId(), String.valueOf(orderBean.getPersonOrderNo()));
            }
        });
        // ofType passes only IndexedItem events on to onOrderChanged. Errors in the stream become
        // a toast.
        RxBus.getInstance().register(OrderListFragment.this)
                .ofType(IndexedItem.class)
                .subscribe(
                        this::onOrderChanged,
                        OrderListFragment::onError
                );
    }

    /**
     * The lint warning is suppressed because the returned subscription is not kept. The evaluate
     * screen's result is handled by onPayResult.
     */
    @SuppressLint("CheckResult")
    public final void evaluateOrder(OrderBean orderBean) {
        EvaluateGoodsActivity.launch(hostActivity, orderBean.getPersonOrderId())
                .subscribe(this::onPayResult);
    }

    /**
     * Left empty; the first load happens in initView instead.
     */
    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Without arguments the status stays -1.
        if (getArguments() != null) {
            status = getArguments().getInt("status");
        }
        // Must come after the status is read, or the first page would be requested with the
        // default status.
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        // Mode 1 asks for the first page, and the presenter clears the list before adding it.
        getP().loadOrders(status, 1);
    }

    @Override
    public void onLoadMoreData() {
        // Mode 2 asks for the next page, which the presenter appends to the list.
        getP().loadOrders(status, 2);
    }

    /**
     * A reload happens only when the result is RESULT_OK and this tab's status is -1 or 4. For
     * example, a successful evaluation started from a status-3 tab does not reload that tab.
     */
    private void onPayResult(ActivityResult2 result) throws Exception {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (status == -1 || status == 4) {
                onRefreshData();
            }
        }
    }

    private void onStoreClick(LwViewHolder holder, View view, OrderBean orderBean) {
        CustomStoreDetailActivity.start(hostActivity, orderBean.getPersonOrderToStoreId());
    }

    private void onOrderChanged(IndexedItem indexedItem) throws Exception {
        // Any other value is ignored.
        if (indexedItem.getValue() == 0) {
            onRefreshData();
        }
    }

    public static void onError(Throwable throwable) throws Exception {
        ToastUtils.showShort(throwable.getMessage());
    }

    /**
     * Cancel, delete and confirm-receipt successes all reload from page one.
     */
    public void onCancelSuccess() {
        onRefreshData();
    }

    /**
     * Nothing reloads after a reminder. The presenter shows the toast, and the order's remindOrder
     * flag was already set when the dialog was confirmed.
     */
    public void onRemindSuccess() {

    }

    public void onRefreshSuccess() {
        onRefreshData();
    }

    public void onConfirmSuccess() {
        onRefreshData();
    }
}
